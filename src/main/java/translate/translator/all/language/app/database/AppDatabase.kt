/*
 * Stores purchase state as rows of one SQLite table, read and written on the IO dispatcher through
 * the inner PremDao, which uses this helper's own databases. onCreate builds the table when the
 * file is first created.
 */
package translate.translator.all.language.app.database

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AppDatabase(context: Context) : SQLiteOpenHelper(context, "app_database.db", null, 1) {

    private val premDao = PremDao()

    fun premDao(): PremDao = premDao

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE prem (id INTEGER PRIMARY KEY, prIdNeeded INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    inner class PremDao {
        suspend fun getPrem(): Prem? = withContext(Dispatchers.IO) {
            readableDatabase.rawQuery("SELECT id, prIdNeeded FROM prem LIMIT 1", null).use {
                // An empty table gives null; any nonzero prIdNeeded reads as true.
                if (it.moveToFirst()) Prem(it.getInt(0), it.getInt(1) != 0) else null
            }
        }

        suspend fun updatePrem(prem: Prem) = withContext(Dispatchers.IO) {
            val values = ContentValues().apply {
                put("id", prem.id)
                put("prIdNeeded", prem.prIdNeeded)
            }
            // Replace on conflict: saving Prem(0, false) over Prem(0, true) leaves a single row.
            writableDatabase.insertWithOnConflict("prem", null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }
}
