// Stand-in for the Spectrum platform's entity store: entities are kept in memory and saved, with Java
// serialization, to one file after every change, so that what was stored is there after a restart.
// The key of an entity type is its field marked @Id.
package com.pb.spectrum.api.persistence;

import com.pb.spectrum.api.persistence.query.Delete;
import com.pb.spectrum.api.persistence.query.Select;
import com.pb.spectrum.api.persistence.query.StatementBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;

import javax.persistence.Id;

public class EntityManager {
    private final File file;
    private final List<Object> entities;
    private final Map<Class<?>, String> keys = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public EntityManager(File file) throws IOException, ClassNotFoundException {
        this.file = file;
        if (file.exists()) {
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                entities = (List<Object>) in.readObject();
            }
        } else {
            entities = new ArrayList<>();
        }
    }

    public void registerEntity(Class<?> entityType) {
        for (Field field : entityType.getDeclaredFields()) {
            if (field.isAnnotationPresent(Id.class)) {
                keys.put(entityType, field.getName());
            }
        }
    }

    public StatementBuilder createStatementBuilder() {
        return new StatementBuilder();
    }

    public <T> Query<T> createQuery(Select select) {
        return new Query<>(() -> select(select));
    }

    public synchronized <T> T persist(T entity) {
        entities.add(entity);
        save();
        return entity;
    }

    public <T> T find(Class<T> entityType, Object key) {
        List<T> found = select(new Select(entityType).where(StatementBuilder.eq(keys.get(entityType), key)));
        return found.isEmpty() ? null : found.get(0);
    }

    public synchronized void remove(Delete delete) {
        entities.removeIf(delete::matches);
        save();
    }

    public synchronized void update(Update update) {
        entities.stream().filter(update::matches).forEach(update::apply);
        save();
    }

    @SuppressWarnings("unchecked")
    private synchronized <T> List<T> select(Select select) {
        return (List<T>) entities.stream().filter(select::matches).collect(Collectors.toList());
    }

    private void save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(entities);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
