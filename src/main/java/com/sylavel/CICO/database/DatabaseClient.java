/*
 * A lazily created singleton that builds the Room database file once and hands out the same
 * AppDatabase afterwards.
 */
package com.sylavel.CICO.database;

import android.content.Context;

import androidx.room.Room;

/**
 * Holds the one Room database of the process.
 */
public class DatabaseClient {

    private static DatabaseClient mInstance;

    private final AppDatabase appDatabase;

    private DatabaseClient(Context context) {
        // With fallbackToDestructiveMigration, a schema version change that has no migration drops
        // and recreates the tables, losing the stored rows.
        appDatabase = Room.databaseBuilder(context, AppDatabase.class, "CICO_room.db")
                .fallbackToDestructiveMigration()
                .build();
    }

    public static synchronized DatabaseClient getInstance(Context context) {
        if (mInstance == null) {
            // Only the application context is kept, so the singleton does not hold an activity
            // alive.
            mInstance = new DatabaseClient(context.getApplicationContext());
        }
        return mInstance;
    }

    public AppDatabase getAppDatabase() {
        return appDatabase;
    }
}
