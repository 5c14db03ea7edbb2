// Stand-in for the Spectrum platform's entity store API: removes the entities it selects.
package com.pb.spectrum.api.persistence.query;

public class Delete extends Select {
    Delete(Class<?> entityType) {
        super(entityType);
    }
}
