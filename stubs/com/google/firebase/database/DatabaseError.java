// Stand-in for the Firebase Realtime Database SDK (a cloud service that cannot be had here).
package com.google.firebase.database;

public class DatabaseError {
}
