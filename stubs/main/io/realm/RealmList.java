package io.realm;

import java.util.ArrayList;

/** Stand-in for Realm's list type (see io.realm.Realm). */
public class RealmList<E> extends ArrayList<E> {
}
