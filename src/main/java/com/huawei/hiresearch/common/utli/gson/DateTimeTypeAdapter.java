/*
 * Gson adapter that writes Joda DateTime values as ISO-8601 strings and parses them back, passing
 * JSON null through in both directions.
 */
package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class DateTimeTypeAdapter extends TypeAdapter<DateTime> {
    /**
     * withOffsetParsed keeps the offset written in the string, so a value read with +08:00 stays
     * at +08:00 instead of moving to the default zone.
     */
    public static final DateTimeFormatter FORMATTER = ISODateTimeFormat.dateTime().withOffsetParsed();

    @Override
    public DateTime read(JsonReader reader) throws IOException {
        if (reader == null) {
            throw new IOException("reader is null");
        }
        // The null token must be consumed with nextNull, or the reader stays positioned on it for
        // the next read.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        String datetime = reader.nextString();
        return FORMATTER.parseDateTime(datetime);
    }

    @Override
    public void write(JsonWriter writer, DateTime dateTime) throws IOException {
        if (writer == null) {
            throw new IOException("write error!");
        }
        if (dateTime != null) {
            writer.value(FORMATTER.print(dateTime));
        } else {
            writer.nullValue();
        }
    }
}
