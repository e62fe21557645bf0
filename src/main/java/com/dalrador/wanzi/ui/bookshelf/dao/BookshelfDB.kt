/*
 * Room database holding the Book table at schema version 2, handed out as one lazily built
 * instance cached in the companion and reused on every later getInstance call.
 */
package com.dalrador.wanzi.ui.bookshelf.dao

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.dalrador.wanzi.ui.mine.dao.Book

@Database(entities = [Book::class], version = 2)
abstract class BookshelfDB : RoomDatabase() {
    abstract fun bookshelfDao(): BookshelfDao
    companion object {
        private var instance: BookshelfDB? = null
        /**
         * Upgrades a version 1 file by adding version and isUpdate; NOT NULL requires the DEFAULT
         * 0, which also fills both columns with 0 in existing rows.
         */
        val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("ALTER TABLE Book ADD COLUMN version INTEGER NOT NULL DEFAULT 0")
                database.execSQL("ALTER TABLE Book ADD COLUMN isUpdate INTEGER NOT NULL DEFAULT 0")
            }
        }
        fun getInstance(context: Context): BookshelfDB {
            if (instance == null) {
                // Built from the application context so the cached instance does not hold on to
                // the calling screen.
                instance = Room.databaseBuilder(
                    context.applicationContext,
                    BookshelfDB::class.java, "book_shelf.db"
                )
                    //允许数据库数据的查询在主线程进行
                    .allowMainThreadQueries()
                    .addMigrations(MIGRATION_1_2).build()
            }
            return instance!!
        }
    }
}
