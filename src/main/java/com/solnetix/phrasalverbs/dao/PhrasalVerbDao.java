/*
 * Reads rows from the PhrasalVerbs table and turns each one into a Vocabulary. The meaning and
 * context text, and in some methods the two Vietnamese columns, pass through AesDecryptor.decrypt
 * with the app package name, while id, name and favorite are copied unchanged. The read methods
 * differ in their row filter (one id, the first 27 rows, a name prefix, favorite = 1, or a name
 * prefix plus favorite = 1) and in whether meaningVi and exampleVi are filled. setFavorite is the
 * one write, and it changes the flag that the favorite queries select on. One SQLiteDatabase from
 * DatabaseHelper serves every method.
 */
package com.solnetix.phrasalverbs.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.solnetix.phrasalverbs.MainActivity;
import com.solnetix.phrasalverbs.database.DatabaseHelper;
import com.solnetix.phrasalverbs.model.Vocabulary;
import com.solnetix.phrasalverbs.security.AesDecryptor;

import java.util.ArrayList;
import java.util.List;

public class PhrasalVerbDao {

    /**
     * Holds the object that getInstance hands out, which keeps the Context of whichever call
     * created it.
     */
    private static PhrasalVerbDao instance;
    /**
     * Set once in the constructor from DatabaseHelper and used by every query and by the update in
     * setFavorite.
     */
    private SQLiteDatabase database;
    /**
     * Apart from the DatabaseHelper lookup in the constructor, it is used only to get the app
     * package name that every AesDecryptor.decrypt call here receives as its second argument.
     */
    Context context;

    private PhrasalVerbDao(Context context) {
        this.context = context;
        database = DatabaseHelper.getInstance(context).getDatabase();
    }

    public static PhrasalVerbDao getInstance(Context context) {
        // Only the first call constructs the DAO; later calls return the same object and ignore
        // their own context argument.
        if (instance == null) {
            synchronized (PhrasalVerbDao.class) {
                instance = new PhrasalVerbDao(context);
            }
        }
        return instance;
    }

    /**
     * Creates the Vocabulary before querying, so an id with no matching row returns an object
     * holding only Vocabulary's defaults, never null. If several rows share the id, the loop
     * overwrites the same object and the last row read wins.
     */
    public Vocabulary getById(int id) {
        Vocabulary vocabulary = new Vocabulary();
        // A null column list selects every column, which this method needs because it also reads
        // vietnammeaning and vietnamcontext.
        Cursor cursor = database.query("PhrasalVerbs", null, "id =?", new String[]{String.valueOf(id)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    int resId = cursor.getInt(cursor.getColumnIndex("id"));
                    String resName = cursor.getString(cursor.getColumnIndex("name"));
                    String resMeaning = cursor.getString(cursor.getColumnIndex("meaning"));
                    String resExample = cursor.getString(cursor.getColumnIndex("context"));
                    // favorite is kept as the raw integer, and the filters in this class treat the
                    // value 1 as marked.
                    int resFavorite= cursor.getInt(cursor.getColumnIndex("favorite"));
                    String meaningVi = cursor.getString(cursor.getColumnIndex("vietnammeaning"));
                    String exampleVi = cursor.getString(cursor.getColumnIndex("vietnamcontext"));

                    vocabulary.setId(resId);
                    vocabulary.setWord(resName);
                    // The four text columns each go through AesDecryptor with the package name,
                    // which is looked up again from MainActivity on every call.
                    vocabulary.setMeaning(AesDecryptor.decrypt(resMeaning, MainActivity.getAppPackageName(context)));
                    vocabulary.setExample(AesDecryptor.decrypt(resExample, MainActivity.getAppPackageName(context)));
                    vocabulary.setMeaningVi(AesDecryptor.decrypt(meaningVi, MainActivity.getAppPackageName(context)));
                    vocabulary.setExampleVi(AesDecryptor.decrypt(exampleVi, MainActivity.getAppPackageName(context)));
                    vocabulary.setFavorite(resFavorite);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing in finally releases the cursor even when a column lookup or a decrypt call
            // throws.
            cursor.close();
        }
        return vocabulary;
    }

    /**
     * Fills only the English fields. meaningVi and exampleVi stay at whatever Vocabulary sets by
     * default.
     */
    public List<Vocabulary> getAll() {
        List<Vocabulary> vocabularies = new ArrayList<>();
        // The explicit column list leaves out vietnammeaning and vietnamcontext, so getColumnIndex
        // would return -1 for them on this cursor.
        Cursor cursor = database.rawQuery("SELECT id,name,meaning,context,favorite from PhrasalVerbs LIMIT 27;", null);
        try {

            // On an empty table moveToFirst is false, the loop is skipped, and an empty list comes
            // back rather than null.
            if (cursor.moveToFirst()) {
                do {
                    int resId = cursor.getInt(cursor.getColumnIndex("id"));
                    String resName = cursor.getString(cursor.getColumnIndex("name"));
                    String resMeaning = cursor.getString(cursor.getColumnIndex("meaning"));
                    String resExample = cursor.getString(cursor.getColumnIndex("context"));
                    int resFavorite= cursor.getInt(cursor.getColumnIndex("favorite"));
                    // Each row gets its own Vocabulary, so the list entries are separate objects.
                    Vocabulary vocabulary = new Vocabulary();
                    vocabulary.setId(resId);
                    vocabulary.setWord(resName);
                    vocabulary.setMeaning(AesDecryptor.decrypt(resMeaning, MainActivity.getAppPackageName(context)));
                    vocabulary.setExample(AesDecryptor.decrypt(resExample, MainActivity.getAppPackageName(context)));
                    vocabulary.setFavorite(resFavorite);
                    vocabularies.add(vocabulary);
                } while (cursor.moveToNext());

            }
        } finally {
            cursor.close();
        }
        return vocabularies;
    }

    /**
     * Prefix match on name, limited to rows whose favorite is 1, with English fields only. For
     * example, nameQuery "look" binds "look%", which matches "look up" but not "overlook";
     * SQLite's default LIKE also ignores ASCII case.
     */
    public List<Vocabulary> searchFavoritesByName(String nameQuery) {
        List<Vocabulary> vocabularies =new ArrayList<>();
        String query = "SELECT * FROM PhrasalVerbs WHERE name like ? AND favorite=1 ;";
        // Any % or _ inside nameQuery stays a LIKE wildcard, and by Java string concatenation a
        // null nameQuery binds the text "null%".
        Cursor cursor = database.rawQuery(query, new String[]{nameQuery + "%"});
        if (cursor.moveToFirst()) {
            do {
                int resId = cursor.getInt(cursor.getColumnIndex("id"));
                String resName = cursor.getString(cursor.getColumnIndex("name"));
                String resMeaning = cursor.getString(cursor.getColumnIndex("meaning"));
                String resExample = cursor.getString(cursor.getColumnIndex("context"));
                int resFavorite= cursor.getInt(cursor.getColumnIndex("favorite"));
                Vocabulary vocabulary = new Vocabulary();
                vocabulary.setId(resId);
                vocabulary.setWord(resName);
                vocabulary.setMeaning(AesDecryptor.decrypt(resMeaning, MainActivity.getAppPackageName(context)));
                vocabulary.setExample(AesDecryptor.decrypt(resExample, MainActivity.getAppPackageName(context)));
                vocabulary.setFavorite(resFavorite);
                vocabularies.add(vocabulary);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return vocabularies;
    }

    /**
     * Writes the given favorite value to the row with this id. An id with no row changes nothing,
     * and the count of updated rows returned by update is discarded.
     */
    public void setFavorite(int id, int favorite) {
        ContentValues values = new ContentValues();
        values.put("favorite", favorite);
        database.update("PhrasalVerbs", values, "id =?", new String[]{String.valueOf(id)});
    }

    /**
     * Returns every row whose favorite equals 1, for example rows marked by setFavorite(id, 1), in
     * whatever order SQLite yields them, with meaningVi and exampleVi left unset.
     */
    public List<Vocabulary> getFavorites() {
        List<Vocabulary> vocabularies = new ArrayList<>();
        Cursor cursor = database.query("PhrasalVerbs", null, "favorite =?", new String[]{String.valueOf(1)}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    int resId = cursor.getInt(cursor.getColumnIndex("id"));
                    String resName = cursor.getString(cursor.getColumnIndex("name"));
                    String resMeaning = cursor.getString(cursor.getColumnIndex("meaning"));
                    String resExample = cursor.getString(cursor.getColumnIndex("context"));
                    int resFavorite= cursor.getInt(cursor.getColumnIndex("favorite"));
                    Vocabulary vocabulary = new Vocabulary();
                    vocabulary.setId(resId);
                    vocabulary.setWord(resName);
                    vocabulary.setMeaning(AesDecryptor.decrypt(resMeaning, MainActivity.getAppPackageName(context)));
                    vocabulary.setExample(AesDecryptor.decrypt(resExample, MainActivity.getAppPackageName(context)));
                    vocabulary.setFavorite(resFavorite);
                    vocabularies.add(vocabulary);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return vocabularies;
    }

    /**
     * Prefix search over all rows regardless of favorite. An empty nameQuery binds just "%", which
     * returns the whole table.
     */
    public List<Vocabulary> searchByName(String nameQuery) {
        List<Vocabulary> vocabularies = new ArrayList<>();
        Cursor cursor = database.query("PhrasalVerbs", null, "name like?", new String[]{nameQuery + "%"}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    int resId = cursor.getInt(cursor.getColumnIndex("id"));
                    String resName = cursor.getString(cursor.getColumnIndex("name"));
                    String resMeaning = cursor.getString(cursor.getColumnIndex("meaning"));
                    String resExample = cursor.getString(cursor.getColumnIndex("context"));
                    int resFavorite= cursor.getInt(cursor.getColumnIndex("favorite"));
                    Vocabulary vocabulary = new Vocabulary();
                    vocabulary.setId(resId);
                    vocabulary.setWord(resName);
                    vocabulary.setMeaning(AesDecryptor.decrypt(resMeaning, MainActivity.getAppPackageName(context)));
                    vocabulary.setExample(AesDecryptor.decrypt(resExample, MainActivity.getAppPackageName(context)));
                    vocabulary.setFavorite(resFavorite);

                    vocabularies.add(vocabulary);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return vocabularies;
    }

    /**
     * Same 27-row, unordered selection as getAll, but it also decrypts the Vietnamese meaning and
     * context into meaningVi and exampleVi.
     */
    public List<Vocabulary> getAllWithTranslations() {
        List<Vocabulary> vocabularies = new ArrayList<>();
        Cursor cursor = database.rawQuery("SELECT id,name,meaning,context,vietnammeaning,vietnamcontext,favorite from PhrasalVerbs LIMIT 27;", null);
        if (cursor.moveToFirst()){
            do {
                int resId = cursor.getInt(cursor.getColumnIndex("id"));
                String resName = cursor.getString(cursor.getColumnIndex("name"));
                String resMeaning = cursor.getString(cursor.getColumnIndex("meaning"));
                String resExample = cursor.getString(cursor.getColumnIndex("context"));
                int resFavorite= cursor.getInt(cursor.getColumnIndex("favorite"));
                String meaningVi = cursor.getString(cursor.getColumnIndex("vietnammeaning"));
                String exampleVi = cursor.getString(cursor.getColumnIndex("vietnamcontext"));


                Vocabulary vocabulary = new Vocabulary();
                vocabulary.setId(resId);
                vocabulary.setWord(resName);
                vocabulary.setMeaning(AesDecryptor.decrypt(resMeaning, MainActivity.getAppPackageName(context)));
                vocabulary.setExample(AesDecryptor.decrypt(resExample, MainActivity.getAppPackageName(context)));
                vocabulary.setMeaningVi(AesDecryptor.decrypt(meaningVi, MainActivity.getAppPackageName(context)));
                vocabulary.setExampleVi(AesDecryptor.decrypt(exampleVi, MainActivity.getAppPackageName(context)));
                vocabulary.setFavorite(resFavorite);
                vocabularies.add(vocabulary);
            } while (cursor.moveToNext());

        }
        cursor.close();
        return vocabularies;
    }

    /**
     * Same favorite-only prefix filter as searchFavoritesByName. It also fills meaningVi and
     * exampleVi, whose columns SELECT * already supplies.
     */
    public List<Vocabulary> searchFavoritesWithTranslations(String nameQuery) {
        List<Vocabulary> vocabularies =new ArrayList<>();
        String query = "SELECT * FROM PhrasalVerbs WHERE name like ? AND favorite=1 ;";
        Cursor cursor = database.rawQuery(query, new String[]{nameQuery + "%"});
        if (cursor.moveToFirst()) {
            do {
                int resId = cursor.getInt(cursor.getColumnIndex("id"));
                String resName = cursor.getString(cursor.getColumnIndex("name"));
                String resMeaning = cursor.getString(cursor.getColumnIndex("meaning"));
                String resExample = cursor.getString(cursor.getColumnIndex("context"));
                int resFavorite= cursor.getInt(cursor.getColumnIndex("favorite"));
                String meaningVi = cursor.getString(cursor.getColumnIndex("vietnammeaning"));
                String exampleVi = cursor.getString(cursor.getColumnIndex("vietnamcontext"));

                Vocabulary vocabulary = new Vocabulary();
                vocabulary.setId(resId);
                vocabulary.setWord(resName);
                vocabulary.setMeaning(AesDecryptor.decrypt(resMeaning, MainActivity.getAppPackageName(context)));
                vocabulary.setExample(AesDecryptor.decrypt(resExample, MainActivity.getAppPackageName(context)));
                // Both Vietnamese values are decrypted the same way as the English ones, with the
                // package name from the stored context.
                vocabulary.setMeaningVi(AesDecryptor.decrypt(meaningVi, MainActivity.getAppPackageName(context)));
                vocabulary.setExampleVi(AesDecryptor.decrypt(exampleVi, MainActivity.getAppPackageName(context)));
                vocabulary.setFavorite(resFavorite);
                vocabularies.add(vocabulary);

            } while (cursor.moveToNext());
        }
        cursor.close();
        return vocabularies;
    }

    /**
     * Same prefix filter over all rows as searchByName, but the null column list is used to read
     * and decrypt the two Vietnamese columns as well.
     */
    public List<Vocabulary> searchByNameWithTranslations(String nameQuery) {
        List<Vocabulary> vocabularies = new ArrayList<>();
        Cursor cursor = database.query("PhrasalVerbs", null, "name like?", new String[]{nameQuery + "%"}, null, null, null);
        try {
            if (cursor.moveToFirst()) {
                do {
                    int resId = cursor.getInt(cursor.getColumnIndex("id"));
                    String resName = cursor.getString(cursor.getColumnIndex("name"));
                    String resMeaning = cursor.getString(cursor.getColumnIndex("meaning"));
                    String resExample = cursor.getString(cursor.getColumnIndex("context"));
                    int resFavorite= cursor.getInt(cursor.getColumnIndex("favorite"));
                    String meaningVi = cursor.getString(cursor.getColumnIndex("vietnammeaning"));
                    String exampleVi = cursor.getString(cursor.getColumnIndex("vietnamcontext"));

                    Vocabulary vocabulary = new Vocabulary();
                    vocabulary.setId(resId);
                    vocabulary.setWord(resName);
                    vocabulary.setMeaning(AesDecryptor.decrypt(resMeaning, MainActivity.getAppPackageName(context)));
                    vocabulary.setExample(AesDecryptor.decrypt(resExample, MainActivity.getAppPackageName(context)));
                    vocabulary.setMeaningVi(AesDecryptor.decrypt(meaningVi, MainActivity.getAppPackageName(context)));
                    vocabulary.setExampleVi(AesDecryptor.decrypt(exampleVi, MainActivity.getAppPackageName(context)));
                    vocabulary.setFavorite(resFavorite);

                    vocabularies.add(vocabulary);

                } while (cursor.moveToNext());
            }
        } finally {
            cursor.close();
        }
        return vocabularies;
    }

}
