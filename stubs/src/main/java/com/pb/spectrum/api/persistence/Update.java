// Stand-in for the Spectrum platform's entity store API: sets named fields of the entities it selects.
package com.pb.spectrum.api.persistence;

import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public class Update extends Select {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public Update(Class<?> entityType) {
        super(entityType);
    }

    public Update set(String fieldName, Object value) {
        values.put(fieldName, value);
        return this;
    }

    void apply(Object entity) {
        values.forEach((fieldName, value) -> {
            try {
                StatementBuilder.field(entity.getClass(), fieldName).set(entity, value);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        });
    }
}
