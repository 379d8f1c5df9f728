/*
 * Keeps airport reference data in a local SQLite database with two tables: one row per airport,
 * plus a hash row that records which airport list is stored. Each database method opens the
 * writable database, begins a transaction, does its work, then commits or ends the transaction and
 * closes the helper, so no connection stays open between calls. Data comes in either from a
 * caller's Airportlist through updateAirports or from a bundled XML asset through
 * loadDefaultAirports and seedIfEmpty. It goes out through lookups by code, a full listing and a
 * prefix search, with rows turned into Airport objects by readAirport and readColumn. Most
 * failures are caught and come back as empty strings, zero or empty lists.
 */
package app.passenger

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.database.sqlite.SQLiteQueryBuilder
import decoder.ResponseDecoder
import app.xml.XmlBeanMapper
import com.midaNo.mobile.model.ita.airports.Airport
import com.midaNo.mobile.model.ita.airports.Airportlist
import java.io.IOException
import java.util.Locale

/**
 * Wraps the SQLite helper below; the context is also used to open the bundled airport asset.
 */
class AirportDatabase(private val context: Context) {
    private val dbHelper = DatabaseHelper(context)

    /**
     * Counts every stored airport row; any exception is swallowed and yields 0.
     */
    val airportCount: Int
        get() {
            var sqLiteDatabase: SQLiteDatabase? = null
            var count = 0
            try {
                sqLiteDatabase = beginTransaction()
                count = countRows(sqLiteDatabase, TAB_AIRPORT)
            } catch (e: Exception) {
            } finally {
                // Null only when beginTransaction itself threw, in which case there is no
                // transaction to end.
                sqLiteDatabase?.let { commitTransaction(it) }
                dbHelper.close()
            }
            return count
        }

    /**
     * Looks up one airport by exact code. When several rows share a code, only the first row the
     * cursor returns is used. When none match, an Airport with every field set to an empty string
     * is returned, not null.
     */
    fun findAirportByCode(iataInput: String): Airport {
        val database = beginTransaction()
        // The query runs outside the try block, so an error opening the database or running the
        // query reaches the caller instead of being caught.
        val cursor = database.rawQuery("select * from " + TAB_AIRPORT + " where " + COL_CODE + " = ?", arrayOf(iataInput))
        val airport = Airport()
        var city = ""
        var code = ""
        var name = ""
        var country = ""
        var latitude = ""
        var longitude = ""
        var countryCode = ""
        var type = ""
        var continent = ""
        var flightType = ""
        try {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                // Fields are read in order; a failure leaves the remaining ones empty
                val columnIndexCity = cursor.getColumnIndexOrThrow(KEY_CITY)
                city = cursor.getString(columnIndexCity)
                val columnIndexCode = cursor.getColumnIndexOrThrow(KEY_CODE)
                code = cursor.getString(columnIndexCode)
                val columnIndexName = cursor.getColumnIndexOrThrow(KEY_NAME)
                name = cursor.getString(columnIndexName)
                val columnIndexCountry = cursor.getColumnIndexOrThrow(KEY_COUNTRY)
                country = cursor.getString(columnIndexCountry)
                val columnIndexLatitude = cursor.getColumnIndexOrThrow(KEY_LATITUDE)
                latitude = cursor.getString(columnIndexLatitude)
                val columnIndexLongitude = cursor.getColumnIndexOrThrow(KEY_LONGITUDE)
                longitude = cursor.getString(columnIndexLongitude)
                val columnIndexCountryCode = cursor.getColumnIndexOrThrow(KEY_COUNTRY_CODE)
                countryCode = cursor.getString(columnIndexCountryCode)
                val columncontinent = cursor.getColumnIndexOrThrow(KEY_CONTINENT)
                continent = cursor.getString(columncontinent)
                val columnIndexflightType = cursor.getColumnIndexOrThrow(KEY_FLIGHTYPE)
                flightType = cursor.getString(columnIndexflightType)
                val columnIndexType = cursor.getColumnIndexOrThrow(KEY_TYPE)
                type = cursor.getString(columnIndexType)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
            commitTransaction(database)
            dbHelper.close()
        }
        airport.continent = continent
        airport.code = code
        airport.city = city
        airport.name = name
        airport.latitude = latitude
        airport.longitude = longitude
        airport.countryCode = countryCode
        airport.country = country
        airport.flighttype = flightType
        airport.type = type
        return airport
    }

    /**
     * Returns every airport whose name is neither NULL nor empty. No ordering is requested, so the
     * order is whatever SQLite returns.
     */
    val allAirports: ArrayList<Airport>
        get() {
            val database = beginTransaction()
            val airports = ArrayList<Airport>()
            val query = SQLiteQueryBuilder()
            query.setTables(TAB_AIRPORT)
            var cursor: Cursor? = null
            try {
                // The projection starts with ALL_COLS, which exposes rowid as _id next to the
                // named columns.
                cursor = query.query(database, arrayOf(ALL_COLS, KEY_CODE, KEY_NAME, KEY_CITY, KEY_COUNTRY, KEY_LATITUDE, KEY_COUNTRY_CODE, KEY_LONGITUDE, KEY_FLIGHTYPE, KEY_TYPE, KEY_CONTINENT), "$KEY_NAME NOTNULL AND $KEY_NAME <> ''", null, null, null, null)
                if (cursor != null) {
                    while (cursor.moveToNext()) airports.add(readAirport(cursor))
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor?.close()
                commitTransaction(database)
                dbHelper.close()
            }
            return airports
        }

    /**
     * Returns only the city for an exact code match, or an empty string when there is no row or
     * the read fails.
     */
    fun getCityByCode(iataInput: String): String {
        val database = beginTransaction()
        val cursor = database.rawQuery("select $KEY_CITY from $TAB_AIRPORT where $COL_CODE = ?", arrayOf(iataInput))
        var name = ""
        try {
            if (cursor.count > 0) {
                cursor.moveToFirst()
                val columnIndexName = cursor.getColumnIndexOrThrow(KEY_CITY)
                name = cursor.getString(columnIndexName)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor.close()
            commitTransaction(database)
            dbHelper.close()
        }
        return name
    }

    /**
     * Prefix search over code, then city, then name. The input is upper-cased with Locale.ROOT so
     * the result does not depend on the device language. Example: "ro" becomes "RO", which matches
     * codes starting with RO first, then cities starting with RO in ascending order, then names,
     * each airport appearing once.
     */
    fun searchAirports(wordInput: String): ArrayList<Airport> {
        val database = beginTransaction()
        val word = wordInput.uppercase(Locale.ROOT)
        val airports = ArrayList<Airport>()
        // Row ids already added, so later queries skip duplicates
        val keys = ArrayList<Int>()
        var cursor: Cursor? = null
        // Inputs of zero or one character skip the prefix search entirely and fall to the else
        // branch, which lists all named airports.
        if (word.length > 1) {
            try {
                // Code matches go first and unsorted. The row ids they add to keys keep the city
                // and name queries from adding the same airport again.
                cursor = database.rawQuery(SQLiteQueryBuilder.buildQueryString(true, TAB_AIRPORT, arrayOf(ALL_COLS, KEY_CODE, KEY_NAME, KEY_CITY, KEY_COUNTRY, KEY_COUNTRY_CODE, KEY_LATITUDE, KEY_LONGITUDE, KEY_FLIGHTYPE, KEY_TYPE, KEY_CONTINENT), "$KEY_CODE like ?", null, null, null, null), arrayOf("$word%"))
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        keys.add(cursor.getInt(cursor.getColumnIndex(KEY_ID)))
                        airports.add(readAirport(cursor))
                    }
                }
            } catch (e: Exception) {
            } finally {
                cursor?.close()
            }
            try {
                // City matches are sorted by city, and only rows whose _id is not already in keys
                // are added.
                cursor = database.rawQuery(SQLiteQueryBuilder.buildQueryString(true, TAB_AIRPORT, arrayOf(ALL_COLS, KEY_CODE, KEY_NAME, KEY_CITY, KEY_COUNTRY, KEY_COUNTRY_CODE, KEY_LATITUDE, KEY_LONGITUDE, KEY_FLIGHTYPE, KEY_TYPE, KEY_CONTINENT), "$KEY_CITY like ?", null, null, KEY_CITY + " ASC", null), arrayOf("$word%"))
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (!keys.contains(cursor.getInt(cursor.getColumnIndex(KEY_ID)))) {
                            keys.add(cursor.getInt(cursor.getColumnIndex(KEY_ID)))
                            airports.add(readAirport(cursor))
                        }
                    }
                }
            } catch (e: Exception) {
            } finally {
                cursor?.close()
            }
            try {
                // Name matches come last, sorted by name, and go through the same _id check.
                cursor = database.rawQuery(SQLiteQueryBuilder.buildQueryString(true, TAB_AIRPORT, arrayOf(ALL_COLS, KEY_CODE, KEY_NAME, KEY_CITY, KEY_COUNTRY, KEY_COUNTRY_CODE, KEY_LATITUDE, KEY_LONGITUDE, KEY_FLIGHTYPE, KEY_TYPE, KEY_CONTINENT), "$KEY_NAME like ?", null, null, "$KEY_NAME ASC", null), arrayOf("$word%"))
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        if (!keys.contains(cursor.getInt(cursor.getColumnIndex(KEY_ID)))) {
                            keys.add(cursor.getInt(cursor.getColumnIndex(KEY_ID)))
                            airports.add(readAirport(cursor))
                        }
                    }
                }
            } catch (e: Exception) {
            } finally {
                cursor?.close()
            }
        } else {
            try {
                // No selection arguments are passed because this query has no placeholders; the
                // input word is not used here.
                cursor = database.rawQuery(
                    SQLiteQueryBuilder.buildQueryString(true, TAB_AIRPORT, arrayOf(ALL_COLS, KEY_CODE, KEY_NAME, KEY_CITY, KEY_COUNTRY, KEY_COUNTRY_CODE, KEY_LATITUDE, KEY_LONGITUDE, KEY_FLIGHTYPE, KEY_TYPE, KEY_CONTINENT), "$KEY_NAME NOTNULL AND $KEY_NAME <> ''", null, null, null, null),
                    null
                )
                if (cursor != null) {
                    while (cursor.moveToNext()) airports.add(readAirport(cursor))
                }
            } catch (e: Exception) {
            } finally {
                cursor?.close()
            }
        }
        // Commits and closes after the search branches, outside any try, so an exception from
        // these calls reaches the caller.
        commitTransaction(database)
        dbHelper.close()
        return airports
    }

    /**
     * Returns the HASHCODE of the first row in the hash table, or an empty string when the table
     * is empty or the read fails. updateAirports leaves exactly one row there after a successful
     * run.
     */
    fun getHashCode(): String {
        var id = ""
        val database = beginTransaction()
        val columns = arrayOf(KEY_ID, KEY_HASHCODE)
        var cursor: Cursor? = null
        try {
            cursor = database.query(TAB_HASH, columns, null, null, null, null, null)
            if (cursor != null && cursor.count > 0) {
                cursor.moveToFirst()
                id = cursor.getString(cursor.getColumnIndexOrThrow(KEY_HASHCODE))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            cursor?.close()
            commitTransaction(database)
            dbHelper.close()
        }
        return id
    }

    /**
     * Replaces every stored airport and the stored hash inside one transaction.
     */
    fun updateAirports(airportlist: Airportlist, hash: String) {
        var database: SQLiteDatabase? = null
        var success = false
        try {
            database = beginTransaction()
            deleteAirports(database)
            deleteHashes(database)
            // Both tables were just cleared inside this same transaction, so the row count is 0
            // here. The fallback therefore depends only on whether the supplied list is empty.
            // Example: an empty list with hash "x" stores the bundled default airports together
            // with hash "x".
            val airports = if (countRows(database, TAB_AIRPORT) == 0 && airportlist.airports.size == 0) {
                loadDefaultAirports().airports
            } else {
                airportlist.airports
            }
            insertAirports(database, airports)
            insertHash(database, hash)
            success = true
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The transaction is committed only when every step succeeded; after an exception it
            // is rolled back, so the previous data is kept.
            database?.let { if (success) commitTransaction(it) else it.endTransaction() }
            dbHelper.close()
        }
    }

    /**
     * Fills the airport table from the bundled asset only when it has no rows, and stores a fixed
     * hash with it. A populated table is left untouched.
     */
    fun seedIfEmpty() {
        var database: SQLiteDatabase? = null
        try {
            database = beginTransaction()
            Airportlist()
            if (countRows(database, TAB_AIRPORT) == 0) {
                val airports = loadDefaultAirports().airports
                insertAirports(database, airports)
                insertHash(database, "00000000000000000")
            }
        } catch (e: Exception) {
        } finally {
            // Commits in the finally block whether or not the steps above succeeded.
            database?.let { commitTransaction(it) }
            dbHelper.close()
        }
    }

    /**
     * Reads the bundled asset, decodes the text with ResponseDecoder, then maps the XML into an
     * Airportlist. A missing asset raises IOException to the caller.
     */
    @Throws(IOException::class)
    fun loadDefaultAirports(): Airportlist {
        val stream = context.assets.open("lista_aeroporti_cambiata.xml")
        val decoded = ResponseDecoder.decode(AppUtils.readStream(stream))
        return XmlBeanMapper.parseBody(decoded, Airportlist::class.java) as Airportlist
    }

    /**
     * Getting writableDatabase may run the helper's onCreate, onUpgrade or onDowngrade first, so
     * the tables exist before the transaction starts.
     */
    private fun beginTransaction(): SQLiteDatabase {
        val database = dbHelper.writableDatabase
        database.beginTransaction()
        return database
    }

    /**
     * Each beginTransaction must be paired with this call or with endTransaction. Marking the transaction successful here
     * commits any changes made since it began.
     */
    private fun commitTransaction(database: SQLiteDatabase) {
        database.setTransactionSuccessful()
        database.endTransaction()
    }

    /**
     * Inserts one row per airport, with _id assigned by SQLite. SQLiteDatabase.insert returns -1
     * on a failed row instead of throwing, so a bad row is skipped and the loop continues.
     */
    private fun insertAirports(database: SQLiteDatabase, airports: List<Airport>) {
        for (airport in airports) {
            val values = ContentValues()
            values.put(KEY_CODE, airport.getCode())
            values.put(KEY_NAME, airport.getName())
            values.put(KEY_CITY, airport.getCity())
            values.put(KEY_COUNTRY, airport.getCountry())
            values.put(KEY_COUNTRY_CODE, airport.getCountryCode())
            values.put(KEY_LATITUDE, airport.getLatitude())
            values.put(KEY_LONGITUDE, airport.getLongitude())
            values.put(KEY_CONTINENT, airport.getContinent())
            values.put(KEY_FLIGHTYPE, airport.getFlighttype())
            values.put(KEY_TYPE, airport.getType())
            database.insert(TAB_AIRPORT, null, values)
        }
    }

    private fun insertHash(database: SQLiteDatabase, hash: String) {
        val values = ContentValues()
        values.put(KEY_HASHCODE, hash)
        database.insert(TAB_HASH, null, values)
    }

    /**
     * Builds an Airport from the cursor's current row without moving the cursor. A null cursor
     * gives an Airport whose fields are all empty strings.
     */
    private fun readAirport(cursor: Cursor?): Airport {
        var city = ""
        var code = ""
        var name = ""
        var country = ""
        var latitude = ""
        var longitude = ""
        var countryCode = ""
        var type = ""
        var continent = ""
        var flightType = ""
        if (cursor != null) {
            code = readColumn(cursor, KEY_CODE)
            city = readColumn(cursor, KEY_CITY)
            name = readColumn(cursor, KEY_NAME)
            country = readColumn(cursor, KEY_COUNTRY)
            latitude = readColumn(cursor, KEY_LATITUDE)
            longitude = readColumn(cursor, KEY_LONGITUDE)
            countryCode = readColumn(cursor, KEY_COUNTRY_CODE)
            flightType = readColumn(cursor, KEY_FLIGHTYPE)
            type = readColumn(cursor, KEY_TYPE)
            continent = readColumn(cursor, KEY_CONTINENT)
        }
        val airport = Airport()
        airport.continent = continent
        airport.code = code
        airport.city = city
        airport.name = name
        airport.latitude = latitude
        airport.longitude = longitude
        airport.countryCode = countryCode
        airport.country = country
        airport.flighttype = flightType
        airport.type = type
        return airport
    }

    // A missing column or a null value yields an empty string
    private fun readColumn(cursor: Cursor, column: String): String {
        return try {
            val index = cursor.getColumnIndex(column)
            // An unknown column gives index -1, which makes getString throw. A NULL value makes
            // trim fail. Both cases are caught below. trim removes leading and trailing spaces and
            // control characters, meaning every char up to and including ' '.
            cursor.getString(index).trim { it <= ' ' }
        } catch (e: Exception) {
            ""
        }
    }

    private fun deleteAirports(database: SQLiteDatabase) {
        database.execSQL("delete from " + TAB_AIRPORT)
    }

    private fun deleteHashes(database: SQLiteDatabase) {
        database.execSQL("delete from " + TAB_HASH)
    }

    /**
     * Counts by loading every row into a cursor and reading its size, rather than running a COUNT
     * query.
     */
    private fun countRows(database: SQLiteDatabase, tableName: String): Int {
        // The table name is concatenated into the SQL, so only the class's own table constants are
        // passed here.
        val cursor = database.rawQuery("SELECT  * FROM $tableName", null)
        val count = cursor.count
        cursor.close()
        return count
    }

    /**
     * Creates the airport and hash tables in the database file named by DATABASE_NAME.
     */
    class DatabaseHelper(context: Context) : SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {
        override fun onCreate(database: SQLiteDatabase) {
            database.execSQL(DB_CREATE_TABLE_AIRPORT)
            database.execSQL(DB_CREATE_TABLE_HASH)
        }

        /**
         * Any version change drops both tables and recreates them empty, discarding stored
         * airports and the hash. seedIfEmpty or updateAirports must then repopulate them.
         */
        override fun onUpgrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            database.execSQL("DROP TABLE IF EXISTS airport")
            database.execSQL("DROP TABLE IF EXISTS hash")
            onCreate(database)
        }

        /**
         * A downgrade is handled the same way as an upgrade: drop and recreate.
         */
        override fun onDowngrade(database: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
            onUpgrade(database, oldVersion, newVersion)
        }

        companion object {
            private const val DATABASE_NAME = "NewAirport.db"
            /**
             * Changing this number triggers onUpgrade or onDowngrade on the next open, which wipes
             * the data.
             */
            private const val DATABASE_VERSION = 4
        }
    }

    companion object {
        private const val TAB_AIRPORT = "airport"
        private const val KEY_ID = "_id"
        /**
         * KEY_CODE and COL_CODE name the same column; lookups by code use COL_CODE, and reads and
         * inserts use KEY_CODE.
         */
        private const val KEY_CODE = "CODE"
        private const val COL_CODE = "CODE"
        private const val KEY_NAME = "NAME"
        private const val KEY_CITY = "CITY"
        private const val KEY_COUNTRY = "COUNTRY"
        private const val KEY_COUNTRY_CODE = "COUNTRY_CODE"
        private const val KEY_CONTINENT = "CONTINENT"
        private const val KEY_FLIGHTYPE = "FLIGHT_TYPE"
        private const val KEY_TYPE = "TYPE"
        private const val KEY_LATITUDE = "LATITUDE"
        private const val KEY_LONGITUDE = "LONGITUDE"
        private const val TAB_HASH = "hash"
        private const val KEY_HASHCODE = "HASHCODE"
        /**
         * Every column, latitude and longitude included, is TEXT, which matches the String fields
         * read back by readAirport. _id INTEGER PRIMARY KEY is an alias of rowid.
         */
        private const val DB_CREATE_TABLE_AIRPORT = "CREATE TABLE $TAB_AIRPORT (_id INTEGER PRIMARY KEY,CODE TEXT,NAME TEXT,CITY TEXT,COUNTRY TEXT,COUNTRY_CODE TEXT,LATITUDE TEXT,LONGITUDE TEXT,FLIGHT_TYPE TEXT,TYPE TEXT,CONTINENT TEXT)"
        private const val DB_CREATE_TABLE_HASH = "CREATE TABLE $TAB_HASH (_id INTEGER PRIMARY KEY,HASHCODE TEXT)"
        /**
         * Aliases rowid to _id in projections. searchAirports reads _id to skip duplicates, and
         * cursor-based code commonly expects a column named _id.
         */
        private const val ALL_COLS = "rowid as _id"
    }
}
