// Stand-in for the Spectrum platform's entity store API: the entities of a type that meet a condition.
package com.pb.spectrum.api.persistence.query;

import java.util.function.Predicate;

public class Select {
    private final Class<?> entityType;
    private Predicate<Object> condition = entity -> true;

    public Select(Class<?> entityType) {
        this.entityType = entityType;
    }

    public Select where(Predicate<Object> condition) {
        this.condition = condition;
        return this;
    }

    public boolean matches(Object entity) {
        return entityType.isInstance(entity) && condition.test(entity);
    }
}
