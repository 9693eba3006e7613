package com.fenlenex.framework.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.json.JsonMapper;
import com.fenlenex.framework.exception.FenlenexException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.List;

/**
 * Stand-in for the maker's framework library (not published): JSON mapping through Jackson.
 * Properties without a setter, such as the getValue() of the log classes, are passed over on
 * reading.
 */
public class JSONUtils {

    private static final ObjectMapper MAPPER = JsonMapper.builder()
            .disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES)
            .disable(MapperFeature.USE_GETTERS_AS_SETTERS)
            .build();

    public static <T> T jsonToPojo(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static <T> List<T> jsonToList(String json, Class<T> type) {
        try {
            return MAPPER.readValue(json, MAPPER.getTypeFactory().constructCollectionType(List.class, type));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static String objectJsonParse(Object object) throws FenlenexException {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (IOException e) {
            throw new FenlenexException(e, "JSON转换异常");
        }
    }

    /**
     * As objectJsonParse, but gives null where the object can't be written.
     */
    public static String objectToJson(Object object) {
        try {
            return objectJsonParse(object);
        } catch (FenlenexException e) {
            return null;
        }
    }
}
