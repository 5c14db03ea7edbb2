// Stand-in for the Spectrum platform's entity store API: a select to run on the store.
package com.pb.spectrum.api.persistence;

import java.util.List;
import java.util.function.Supplier;

public class Query<T> {
    private final Supplier<List<T>> results;

    Query(Supplier<List<T>> results) {
        this.results = results;
    }

    public ResultSet<T> execute() {
        return new ResultSet<>(results.get());
    }
}
