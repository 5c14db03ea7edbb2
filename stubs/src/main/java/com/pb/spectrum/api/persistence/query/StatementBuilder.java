// Stand-in for the Spectrum platform's entity store API: builds statements on the fields of an entity type.
package com.pb.spectrum.api.persistence.query;

import com.pb.spectrum.api.persistence.Update;

import java.lang.reflect.Field;
import java.util.Objects;
import java.util.function.Predicate;

public class StatementBuilder {

    public Select select(Class<?> entityType) {
        return new Select(entityType);
    }

    public Delete delete(Class<?> entityType) {
        return new Delete(entityType);
    }

    public Update update(Class<?> entityType) {
        return new Update(entityType);
    }

    /**
     * @return a condition that holds for the entities whose field of this name equals the value
     */
    public static Predicate<Object> eq(String fieldName, Object value) {
        return entity -> {
            try {
                return Objects.equals(field(entity.getClass(), fieldName).get(entity), value);
            } catch (IllegalAccessException e) {
                throw new IllegalArgumentException(e);
            }
        };
    }

    /**
     * @return the entity type's field of this name, made accessible
     */
    public static Field field(Class<?> entityType, String fieldName) {
        try {
            Field field = entityType.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field;
        } catch (NoSuchFieldException e) {
            throw new IllegalArgumentException("No field " + fieldName + " in " + entityType.getName(), e);
        }
    }
}
