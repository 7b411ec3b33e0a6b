/*
 * Firebase database model with token and email; the no-argument constructor lets Firebase
 * deserialize it.
 */
package com.obsavex.eidvideostatus.Utils;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties

public class Token {

    public String token;
    public String email;

    public Token(String token) {
        this.token = token;
    }
    public Token() {

    }
}
