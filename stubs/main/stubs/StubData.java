package stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Part of the stand-ins in stubs/: reads one section of their data file, named by the system property stubs.data. */
public final class StubData {

    public static JsonObject section(String name) {
        String path = System.getProperty("stubs.data");
        if (path == null) {
            return new JsonObject();
        }
        try (Reader reader = Files.newBufferedReader(Paths.get(path))) {
            JsonObject section = JsonParser.parseReader(reader).getAsJsonObject().getAsJsonObject(name);
            return section == null ? new JsonObject() : section;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
