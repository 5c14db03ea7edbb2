// Stand-in for the Spectrum platform's security manager. Sign-in and permissions are not rebuilt: one user is
// signed in, and every permission is granted. It records the controlled entity types and entities it is told of.
package com.pb.spectrum.api.security;

import java.util.Collection;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ProductSecurityManager {
    private final String userName;
    private final Map<String, Set<String>> controlledEntities = new ConcurrentHashMap<>();

    public ProductSecurityManager(String userName) {
        this.userName = userName;
    }

    public void registerControlledEntityType(String entityType, ProductSecurityPermission[] permissions) {
        controlledEntities.putIfAbsent(entityType, ConcurrentHashMap.newKeySet());
    }

    public void createControlledEntity(String entityType, String entityId) {
        controlledEntities.get(entityType).add(entityId);
    }

    public void renameControlledEntity(String entityType, String entityId, String newEntityId) {
        controlledEntities.get(entityType).remove(entityId);
        controlledEntities.get(entityType).add(newEntityId);
    }

    public void checkPermission(String entityId, String entityType, ProductSecurityPermission permission) {
        // every permission is granted
    }

    public void filterCollection(Collection<?> collection, String entityType, ProductSecurityPermission permission,
            IdRetrievalStrategy idRetrievalStrategy) {
        // every permission is granted: all are kept
    }

    public String getCurrentLoggedInUsername() {
        return userName;
    }
}
