// Stand-in for the Spectrum platform's API: permissions on a controlled entity.
package com.pb.spectrum.api.security;

public enum ProductSecurityPermission {
    READ, CREATE, WRITE, DELETE
}
