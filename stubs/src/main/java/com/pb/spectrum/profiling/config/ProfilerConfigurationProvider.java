// Stand-in for the product's profiler configuration, another module of the product. The profiles it knows are
// read from the data file profiles.properties (profile name = profile id).
package com.pb.spectrum.profiling.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ProfilerConfigurationProvider {
    private final Properties profiles = new Properties();

    public ProfilerConfigurationProvider() throws IOException {
        try (InputStream in = getClass().getResourceAsStream("/profiles.properties")) {
            profiles.load(in);
        }
    }

    /**
     * @return the profile of this name, or null when there is none
     */
    public ProfileEntity getProfileEntityByName(String name) {
        String profileId = profiles.getProperty(name);
        return profileId == null ? null : new ProfileEntity(profileId);
    }

    public static class ProfileEntity {
        private final String profileId;

        ProfileEntity(String profileId) {
            this.profileId = profileId;
        }

        public String getProfileId() {
            return profileId;
        }
    }
}
