/*
 * Gives the app one Room database for bookmarks, the file reader.db, which holds BookMarkerBean
 * rows reached through readerDao. getInstance builds it on the first call and returns the same
 * object on every later call.
 */
package com.dalrador.wanzi.ui.bookstore.dao

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.dalrador.wanzi.book.novel.bean.BookMarkerBean
import com.dalrador.wanzi.ui.mine.dao.ReaderDao

/**
 * The reader's database: the bookmarks.
 */
@Database(entities = [BookMarkerBean::class], version = 1)
abstract class ReaderDB : RoomDatabase() {
    abstract fun readerDao(): ReaderDao

    companion object {
        private var instance: ReaderDB? = null

        fun getInstance(context: Context): ReaderDB {
            if (instance == null) {
                // It is built on the application context, so it keeps no Activity alive that was
                // passed in as the context.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    ReaderDB::class.java, "reader.db"
                )
                    // The reader looks markers up on the main thread.
                    .allowMainThreadQueries()
                    .build()
            }
            return instance!!
        }
    }
}
