/*
 * Gson adapter that writes a Joda LocalDate as a yyyy-MM-dd string and reads it back, passing JSON
 * null through unchanged in both directions.
 */
package com.huawei.hiresearch.common.utli.gson;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

/**
 * Joda LocalDate as ISO text, e.g. "2024-01-31".
 */
public class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {
    /**
     * Plain ISO date layout: text with a time part or any other layout makes parseLocalDate throw
     * IllegalArgumentException out of read.
     */
    public static final DateTimeFormatter FORMATTER = ISODateTimeFormat.date();

    @Override
    public LocalDate read(JsonReader reader) throws IOException {
        // The null token must be consumed here, because nextString would throw on it.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        return FORMATTER.parseLocalDate(reader.nextString());
    }

    @Override
    public void write(JsonWriter writer, LocalDate localDate) throws IOException {
        if (localDate != null) {
            writer.value(FORMATTER.print(localDate));
        } else {
            writer.nullValue();
        }
    }
}
