/*
 * Creates and fills a local SQLite database file, product.db, with one table of product rows: an
 * ID, a code string, a city code, a name, a specfication text and a minimum number, all declared
 * as text columns. Callers share one helper obtained through getInstance. The first
 * getReadableDatabase or getWritableDatabase call on that helper makes SQLiteOpenHelper create the
 * file and run onCreate, which builds the table and writes 601 fixed rows in one pass. Later opens
 * at the same version reuse the stored file and skip onCreate, and onUpgrade is empty, so these
 * rows are written only when the file is first created.
 */
package benji.user.master.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Subclass of SQLiteOpenHelper, so the file is opened or created lazily: nothing touches disk
 * until a caller first asks the helper for a database. The constructor is private, so getInstance
 * is the only way to get a helper, and every caller in the process shares the same helper and the
 * database connection it caches.
 */
public class ProductDBHelper extends SQLiteOpenHelper {

    /**
     * File name passed to SQLiteOpenHelper; the file is created under the app's database
     * directory. Changing this value points the helper at a different file, which is then created
     * and filled by onCreate, while a file under the old name is left on disk untouched.
     */
    private static String dbName = "product.db";
    /**
     * Used only when building the CREATE TABLE statement. Each INSERT in onCreate spells out
     * t_RelationCommoditys directly, so changing this value alone creates a table under the new
     * name while the inserts still target the old one. The first insert would then throw an
     * SQLiteException, the creation transaction would roll back, and the file would not be marked
     * as created.
     */
    private static String tableName = "t_RelationCommoditys";

    /**
     * The one shared helper, set on the first getInstance call and then kept for the life of the
     * process. It is read and written only inside the synchronized getInstance, so the class lock
     * covers every access shown here.
     */
    private static ProductDBHelper helper;

    /**
     * Private so other classes cannot build a second helper on the same file; a second helper
     * would keep its own connection and its own cached database object, apart from the
     * singleton's.
     */
    private ProductDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // Only stores the name, cursor factory and version. Opening the file, creating it and
        // calling onCreate or onUpgrade all happen later, on the first getReadableDatabase or
        // getWritableDatabase call. A null factory means queries return the platform's default
        // cursor type.
        super(context, name, factory, version);
    }

    /**
     * Static and synchronized, so it locks on the class object. If two threads make the first call
     * at the same moment, one of them creates the helper and the other then sees it already set,
     * so only one helper is ever built. The context is used only while the helper is still null: a
     * null context on the first call throws a NullPointerException at getApplicationContext, while
     * on later calls the argument is ignored, whatever it is.
     */
    public static synchronized ProductDBHelper getInstance(Context context){
        // Check-then-create is the only path that assigns helper, and the method lock makes it
        // atomic. Because of that, the check needs no volatile field and no double-checked
        // locking.
        if(helper == null) {
            // Stores the application context rather than the caller's. The helper lives in a
            // static field for the whole process, so holding an Activity context here would keep
            // that Activity in memory after it finishes. Version 1 is the schema version
            // SQLiteOpenHelper compares with the version stored in the file to decide whether
            // onCreate, onUpgrade or neither runs.
            helper = new ProductDBHelper(context.getApplicationContext(), dbName, null, 1);
        }

        // Every caller gets this same object, and SQLiteOpenHelper caches one SQLiteDatabase
        // inside it. If any caller closes that database or the helper, the connection is closed
        // for all other holders too, and they must reopen it through getReadableDatabase or
        // getWritableDatabase before their next query.
        return helper;
    }

    /**
     * Called by SQLiteOpenHelper only when the file has no stored schema version, meaning it was
     * just created. The call runs inside a transaction that the helper opens, and the version is
     * recorded only after this method returns normally. If any statement below throws, the table
     * and all rows inserted so far roll back together, and the next open calls onCreate again on
     * an empty file.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // All six columns have TEXT affinity, and there is no primary key, UNIQUE constraint or
        // NOT NULL constraint; SQLite adds an implicit rowid. Numbers inserted into these columns
        // are stored as text, so commodityID 49 is stored as '49'. Sorting on commodityID
        // therefore follows text order, which puts '1000' before '49'. To sort by number, use
        // CAST(commodityID AS INTEGER).
        String sql = "create table "+tableName+" (commodityID text, cityCode text, commodityCode text, name text, specfication text, minNum text)";
        // execSQL runs a single statement that returns no rows. The table has to exist before the
        // inserts that follow, otherwise the first of them fails with a no such table error and
        // the whole creation transaction rolls back.
        db.execSQL(sql);
        // Each line from here to the end of the method inserts exactly one row. The column list
        // names commodityCode before cityCode, the reverse of their order in the table, but values
        // are matched by position in this list, not in the table. Here 49 goes to commodityID,
        // '6902796693654' to commodityCode and 2 to cityCode. Java turns each backslash-u escape
        // into its character at compile time, so SQLite receives the characters themselves and
        // stores them in name.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(49, '6902796693654',2, '\u767d\u4e91\u8fb9\u5341\u4e8c\u5e74\u6d53\u9999\u578b\u767d\u9152500ml', '500ml',1)");
        // The values are written into the SQL text as literals, not passed as bound arguments. A
        // name or specfication that itself contained an ASCII apostrophe would end the SQL string
        // early and the statement would fail, so such a value needs its apostrophe doubled when a
        // row is added here.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(50, '6930297800257',2, '\u5173\u516c\u574a\u7cbe\u523642\u5ea6\u6d53\u9999\u578b\u767d\u9152500ml', '500ml',1)");
        // commodityCode is quoted, so it is stored exactly as written. commodityID, cityCode and
        // minNum are bare integer literals, which the TEXT columns turn into text: this row's 53,
        // 2 and 1 are stored as '53', '2' and '1'.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(53, '6902796693951',2, '\u767d\u4e91\u8fb9\u5341\u4e94\u5e74\u9648\u917f500ml', '500ml',1)");
        // specfication is free text made of a number and a unit suffix; this row has '250ml' where
        // its neighbours have '500ml'. To compare sizes, the numeric part has to be read first
        // ('250ml' gives 250), because as text '250ml' sorts after '1.5L' and before '500ml',
        // whatever the actual volume.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(54, '6902796692558',2, '\u767d\u4e91\u8fb9\u4e5d\u5e74\u9648\u917f250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(59, '6905296005750',2, '\u679d\u6c5f\u738b\u65b0\u5341\u5e7442\u5ea6\u6d53\u9999\u578b\u767d\u9152500ml', '500ml',1)");
        // A row's minNum is stored as text. A query such as WHERE minNum = 1 still matches,
        // because SQLite gives the integer literal the column's TEXT affinity and compares it as
        // '1'. A range test such as minNum > 5 compares text instead, which changes the result for
        // multi-digit values.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(65, '6932599210086',2, '\u6d77\u4e4b\u84dd42\u5ea6480ml', '480ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(146, '6935094802565',2, '\u9ec4\u9e64\u697c\u5341\u4e94\u5e74\u539f\u6d4642\u5ea6\u6d53\u9999\u578b\u767d\u9152500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(161, '6947329486945',2, '\u675c\u5eb7\u7ef5\u67d4\u56db\u661f42\u5ea6\u6d53\u9999\u578b\u767d\u9152500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(233, '6905296300763',2, '\u5c0f\u679d\u6c5f\u5927\u66f2125ml', '125ml',1)");
        // Nothing enforces uniqueness, so running this same INSERT twice would leave two identical
        // rows that differ only in rowid. Callers that expect one row per code must ask for that
        // themselves, for example with LIMIT 1 or by grouping.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(261, '6924640900008',2, '\u6cb1\u724c\u5927\u66f245\u5ea6\u6d53\u9999\u578b\u767d\u9152450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(264, '6906785230165',2, '\u6241\u7ea2\u661f\u4e8c\u9505\u5934100ml', '100ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(266, '6924226385298',2, '\u53f0\u6e7e52\u5ea6\u9ad8\u7cb1\u9152300ml', '300ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(306, '6901435906650',2, '\u6cb1\u724c\u67b8\u675e\u9152500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(443, '6928083900045',2, '\u52b2\u724c\u6bdb\u94fa\u82e6\u835e\u9152500ml(\u91d1\u835e)', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(461, '6941742301137',2, '\u4e1c\u5317\u574a\u529f\u592b\u9152450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(462, '6947882213491',2, '\u8001\u6751\u957f\u6d53\u9999\u578b\u767d\u9152450ml', '450ml',1)");
        // The name here ends in the readable digits and unit '330ml', and specfication repeats
        // '330ml'. The two are stored separately, so code that displays or compares sizes should
        // read specfication rather than parse it out of name.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(480, '6949352201403',2, '\u96ea\u82b1\u5564\u9152\u6e05\u723d8\u5ea6\u542c\u88c5330ml', '330ml',1)");
        // commodityCode '6949352200055' is stored here under cityCode 2 with commodityID 524. The
        // same code is inserted again further down under cityCode 1 with commodityID 1465. A
        // lookup by commodityCode alone can therefore return more than one row, and commodityID
        // and commodityCode cannot be swapped for each other as keys.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(524, '6949352200055',2, '\u52c7\u95ef\u5929\u6daf\u542c\u88c5\u5564\u91528\u00b0(\u84dd\u542c)500ml', '500ml',1)");
        // commodityID 436 follows 524 in insertion order, and later rows jump around the same way.
        // Rows come back in rowid (insertion) order only by accident of the scan, so any caller
        // that needs them ordered by ID must say so with ORDER BY.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(436, '6948960100108',2, '\u767e\u5a01\u5564\u9152330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(773, '6949352200215',2, '\u96ea\u82b18\u5ea6\u7eaf\u751f500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(776, '6948960100030',2, '\u767e\u5a01\u5564\u9152500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(629, '6909131169201',2, '\u4e2d\u56fd\u52b2\u915235\u00b0\u74f6\u88c5125ML', '125ml',1)");
        // IDs 629, 1070 and 655 appear in that order across these neighbouring rows, which shows
        // again that the order of the inserts does not follow commodityID.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1070, '6923644223458',2, '\u8499\u725b\u7eaf\u725b\u5976250ml', '250ml',1)");
        // Code '6907992100272' gets minNum 1 here under cityCode 2. The same code is inserted
        // later under cityCode 1 with minNum 3. A caller that reads minNum by commodityCode
        // without also filtering on cityCode gets either 1 or 3, depending on which row comes back
        // first.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(655, '6907992100272',2, '\u4f0a\u5229\u7eaf\u725b\u5976250ml', '250ml',1)");
        // The readable tail of name is '200ml*12', while specfication stores only '200ml'. No
        // column carries the '*12' part, so any code that needs it has to parse the name text.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(835, '6901209214301',2, '\u5149\u660e\u83ab\u65af\u5229\u5b89\u9178\u725b\u5976200ml*12', '200ml',1)");
        // The unit here is grams, '245g', not millilitres, so specfication mixes weight and volume
        // units. Converting it to one number only makes sense within a single unit family.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1375, '6920584471055',2, '\u65fa\u4ed4\u725b\u5976\u793c\u76d2245g*4', '245g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(624, '6921168509256',2, '\u519c\u592b\u5c71\u6cc9\u77ff\u6cc9\u6c34550ml', '550ml',1)");
        // The size is written with a decimal point and a capital L: '1.5L'. Converting to
        // millilitres means reading 1.5 and multiplying by 1000 to get 1500, whereas '550ml' in a
        // neighbouring row converts to 550 directly.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1770, '6921168520015',2, '\u519c\u592b\u5c71\u6cc91.5L', '1.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1382, '6922255451427',2, '\u666f\u7530\u77ff\u6cc9\u6c34570ml', '570ml',1)");
        // name holds the digits '6925303721695', the same string as commodityCode, instead of a
        // product title. The same code is inserted again under cityCode 1 with a text name, so
        // name depends on the row and not on the code.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1081, '6925303721695',2, '6925303721695', '570ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1386, '6947012800010',2, '\u6606\u4ed1\u5c71\u77ff\u6cc9\u6c34510ml', '510ml',1)");
        // Because name is quoted, '04010015' keeps its leading zero. The same digits written as a
        // bare integer literal would be stored as '4010015', which is how the unquoted
        // commodityID, cityCode and minNum values would lose any leading zero.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1771, '6921168508242',2, '04010015', '750L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1769, '6953392540293',2, '\u53ef\u53e3\u53ef\u4e50\u51b0\u9732\u996e\u7528\u77ff\u7269\u8d28\u6c34550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1082, '6920180209601',2, '\u5c48\u81e3\u6c0f\u65e0\u7cd6\u82cf\u6253\u6c34330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1772, '6920180209724',2, '\u5c48\u81e3\u6c0f\u9999\u8349\u82cf\u6253\u6c34330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1083, '6920180239196',2, '\u5c48\u81e3\u6c0f\u84b8\u998f\u6c34400ml', '400ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1389, '6901285991271',2, '\u6021\u5b9d\u996e\u7528\u7eaf\u51c0\u6c341.5L', '1.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1391, '6938309713465',2, '\u540d\u4ec1\u67e0\u6aac\u82cf\u6253\u6c34375ml', '375ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1514, '6957735788861',2, '\u6930\u6811\u724c\u5929\u7136\u6930\u5b50\u6c41245ml', '245ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1891, '6921168500956',2, '\u519c\u592b\u5c71\u6cc9\u6c34\u6eb6C100\u67e0\u6aac\u6c41445ml', '445ml',1)");
        // Code '6925303754112' is stored here with commodityID 906 under cityCode 2, and again
        // later with commodityID 152 under cityCode 1. A join on commodityCode between cities
        // pairs these two rows.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(906, '6925303754112',2, '\u6d77\u4e4b\u8a00\u67e0\u6aac\u5473\u996e\u6599500ml', '500ml',1)");
        // Code '6956416200067' has commodityID 625 under cityCode 2 here and 288 under cityCode 1
        // later, so one code maps to a different ID in each city block where it appears.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(625, '6956416200067',2, '\u7f8e\u6c41\u6e90\u679c\u7c92\u6a59450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1376, '6921311189373',2, '\u5eb7\u5e08\u5085\u51b0\u7cd6\u96ea\u68a8900ml', '900ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1377, '6924254685971',2, '\u6b22\u4e50\u5bb6\u4e1b\u6797\u6218\u58eb\u751f\u69a8\u6930\u5b50\u6c41500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1379, '6925303750275',2, '\u7edf\u4e00\u51b0\u7cd6\u96ea\u68a8500ml', '500ml',1)");
        // Code '6956416200029' has commodityID 1837 here and appears again under cityCode 1 as
        // 287. Its specfication is '1.25L' in both rows.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1837, '6956416200029',2, '\u7f8e\u6c41\u6e90\u679c\u7c92\u6a591.25L', '1.25L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(621, '6921168550128',2, '\u519c\u592b\u7ef4\u4ed6\u547d\u6c34\u67e0\u6aac\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1892, '6921168500970',2, '\u519c\u592b\u5c71\u6cc9\u6c34\u6eb6C100\u897f\u67da\u6c41445ml', '445ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1392, '6925303721039',2, '\u7edf\u4e00\u9c9c\u6a59\u591a450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1831, '6925303753344',2, '\u7edf\u4e00\u51b0\u7cd6\u91d1\u6a58500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1084, '6921168550142',2, '\u519c\u592b\u7ef4\u4ed6\u547d\u6c34\u67d1\u6a58\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1838, '6956416200166',2, '\u7f8e\u6c41\u6e90\u723d\u7c92\u8461\u8404450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1894, '6921168550098',2, '\u519c\u592b\u7ef4\u4ed6\u547d\u6c34\u84dd\u8393\u6811\u8393\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1896, '6921168532001',2, '\u519c\u592b\u679c\u56ed\u6df7\u5408\u6a59\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1897, '6921168550111',2, '\u519c\u592b\u7ef4\u4ed6\u547d\u6c34\u70ed\u5e26\u6c34\u679c\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1899, '6921168550135',2, '\u519c\u592b\u7ef4\u4ed6\u547d\u6c34\u897f\u67da\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1040, '6925303721244',2, '\u7edf\u4e00\u9c9c\u6a59\u591a2L', '2L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1900, '6921168550104',2, '\u519c\u592b\u7ef4\u4ed6\u547d\u6c34\u77f3\u69b4\u84dd\u8393500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1394, '6952231301163',2, '\u91d1\u53618\u5c0f\u65f6\u7ef4\u751f\u7d20\u8425\u517b\u996e\u6599450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1775, '6934024515605',2, '\u767e\u4e8b\u9c9c\u679c\u7c92\u6a59\u8089\u6c34\u996e\u6599 420ml', '420ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1902, '6921168532049',2, '\u519c\u592b\u679c\u56ed\u6df7\u5408\u756a\u8304\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1839, '6956416200098',2, '\u7f8e\u6c41\u6e90\u70ed\u5e26\u679c\u6c41\u996e\u6599420ml', '420ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1908, '6925009918764',2, '\u5929\u5594\u8336\u5e84\u8702\u871c\u8513\u8d8a\u8393\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1840, '6956416200265',2, '\u7f8e\u6c41\u6e90\u679c\u7c92\u8292\u679c450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1909, '6925009916661',2, '\u5929\u5594\u8336\u5e84\u8702\u871c\u96ea\u68a8\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1776, '6934024515681',2, '\u7eaf\u679c\u4e50\u9c9c\u679c\u7c921.25L', '1.25L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1085, '6934024511157',2, '\u90fd\u4e50\u6a59\u6c41250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1086, '6934024521156',2, '\u90fd\u4e50\u82f9\u679c\u6c41250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1802, '6934024581150',2, '\u90fd\u4e50\u8461\u8404\u6c41250ml', '250ml',1)");
        // name ends in a lower-case '1l' while specfication holds '1L'. SQLite's default BINARY
        // collation is case-sensitive, so a test such as specfication = '1l' misses this row
        // unless COLLATE NOCASE or lower() is used.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1822, '6925303752330',2, '\u7edf\u4e00\u51b0\u7cd6\u96ea\u68a81l', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1396, '4712826825076',2, '\u7f8e\u9994\u63d0\u5b50\u6c41\u996e\u6599490ml', '490ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1399, '8801128945288',2, '\u97e9\u56fd\u5b9d\u9732\u9732\u8349\u8393\u5473235ml', '235ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1088, '6921168559244',2, '\u519c\u592b\u5c71\u6cc9\u6c34\u6eb6C100\u9752\u76ae\u6854445ml', '445ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1580, '6925303754259',2, '\u6d77\u4e4b\u8a00\u897f\u67da\u5473\u996e\u6599500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1512, '6901347884138',2, '\u6930\u6811\u724c\u6930\u5b50\u6c41\u5229\u4e50\u94bb330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1814, '6901347884343',2, '\u6930\u6811\u724c\u6930\u5b50\u6c41\u5229\u4e50\u53051L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1578, '6925303754495',2, '\u7edf\u4e00\u6d77\u4e4b\u8a00\u5361\u66fc\u6a58\u5473\u996e\u6599500ml', '500ml',1)");
        // The name contains parentheses and a '+' inside the quoted literal. Inside an SQL string
        // these are plain characters, so they need no escaping here; only an apostrophe would.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1852, '6925009923942',2, '\u5929\u5594\u8336\u5e84C\u6ee1E(\u67e0\u6aac\u6c41+\u5947\u5f02\u679c\u6c41)', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1851, '6925009924154',2, '\u5929\u5594\u8336\u5e84C\u6ee1E(\u67e0\u6aac\u6c41+\u8292\u679c\u6c41)', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(909, '6901808112404',2, '\u9732\u9732\u679c\u4ec1\u6838\u6843\u996e\u6599245g', '245g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1890, '6901808188881',2, '\u9732\u9732\u674f\u4ec1\u9732240g', '240g',1)");
        // The readable part of this name contains '100%'. If this name is later used to build a
        // LIKE pattern, the % acts as a wildcard and matches any run of characters, so such a
        // search needs an ESCAPE clause to treat it literally.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1803, '6923555212794',2, '\u6c47\u6e90100%\u6a59\u6c41\u5229\u4e50\u5305200ml', '200ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1805, '6923555212800',2, '\u6c47\u6e90100%\u82f9\u679c\u6c41\u5229\u4e50\u5305200ml', '200ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(910, '6924862101771',2, '\u767e\u4e8b\u53ef\u4e50330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1841, '6953392501010',2, '\u53ef\u53e3\u53ef\u4e50330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1777, '6924862101900',2, '\u767e\u4e8b\u53ef\u4e50\u6781\u5ea6330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1738, '6924862100033',2, '\u767e\u4e8b\u53ef\u4e50600ml', '600ml',1)");
        // name ends with two sizes, '600ml/500ml', but specfication keeps only '600ml'. Code that
        // needs a single size should take specfication and not split the name.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1404, '6953392501355',2, '\u53ef\u53e3\u53ef\u4e50600ml/500ml', '600ml',1)");
        // name ends in '2.5l' with a lower-case l, and specfication is '2.5L'. This is another row
        // where the case of the unit differs between the two columns.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1778, '6924862101122',2, '\u767e\u4e8b\u53ef\u4e502.5l', '2.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1843, '6953392500204',2, '\u53ef\u53e3\u53ef\u4e50\u96f6\u5ea6\u6c7d\u6c34600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1844, '6953392501331',2, '\u53ef\u53e3\u53ef\u4e50300ml', '300ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1780, '6924862101894',2, '\u767e\u4e8b\u53ef\u4e50\u6781\u5ea6500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1781, '6924862100026',2, '\u767e\u4e8b\u53ef\u4e501.25L', '1.25L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1845, '6953392501379',2, '\u53ef\u53e3\u53ef\u4e501.25l', '1.25L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1846, '6953392520011',2, '\u82ac\u8fbe\u6a59330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1809, '6901010101180',2, '\u5065\u529b\u5b9d\u6a59\u871c\u5473330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1847, '6953392553019',2, '\u6021\u6cc9\u67e0\u6aac\u5473+C\u6c7d\u6c34300ml', '300ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1853, '6924862101795',2, '\u7f8e\u5e74\u8fbe\u6a59\u5473330ml\u542c\u88c5', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1091, '6953392554351',2, '\u6021\u6cc9\u67e0\u6aac\u5473+C\u6c7d\u6c34500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1782, '6924862101085',2, '\u7f8e\u5e74\u8fbe\u6a59\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1784, '6924862101146',2, '\u7f8e\u5e74\u8fbe\u6a59\u54732.5l', '2.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1854, '6953392510012',2, '\u96ea\u78a7330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(913, '6953392510357',2, '\u96ea\u78a7600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1406, '6953392510371',2, '\u96ea\u78a71.25L', '1.25L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1855, '6953392510333',2, '\u96ea\u78a7300ml', '300ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1858, '6924862100972',2, '\u4e03\u559c600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1860, '6924862101139',2, '\u4e03\u559c2.5l', '2.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1786, '6924862101801',2, '\u7f8e\u5e74\u8fbe\u82f9\u679c\u5473330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1788, '6924862100989',2, '\u7f8e\u5e74\u8fbe\u9752\u82f9\u679c600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1790, '6924862100996',2, '\u7f8e\u5e74\u8fbe\u8461\u8404\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1791, '6924862101153',2, '\u7f8e\u5e74\u8fbe\u82f9\u679c2.5l', '2.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1811, '6901010119642',2, '\u5065\u529b\u5b9d\u82f9\u679c\u6c41\u996e\u6599(\u7206\u679c\u6c7d)480ml', '480ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1863, '6953392522206',2, '\u82ac\u8fbe\u6c34\u871c\u6843\u5473\u6c7d\u6c34600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1865, '6953392527201',2, '\u82ac\u8fbe\u897f\u74dc\u5473\u6c7d\u6c34600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1866, '6953392523395',2, '\u82ac\u8fbe\u82f9\u679c\u54732.5L', '2.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1867, '6953392520394',2, '\u82ac\u8fbe\u6a59\u54732.5L', '2.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(915, '6956416203389',2, '\u7f8e\u6c41\u6e90\u679c\u7c92\u5976\u4f18\u871c\u6843450g', '450g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1868, '6956416203587',2, '\u7f8e\u6c41\u6e90\u679c\u7c92\u5976\u4f18\u9999\u8549450g', '450g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1869, '6956416203426',2, '\u7f8e\u6c41\u6e90\u5976\u4f18\u8349\u8393450g', '450g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(916, '6925303721398',2, '\u7edf\u4e00\u51b0\u7ea2\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1042, '6925303723910',2, '\u7edf\u4e00\u51b0\u7ea2\u83361L', '1L',1)");
        // The readable tail of name is '500ml+100ml', while specfication records only '500ml'.
        // Totals such as 600 cannot be derived from specfication alone.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1826, '6921311105014',2, '\u5eb7\u5e08\u5085\u51b0\u7ea2\u8336500ml+100ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1904, '6921168558025',2, '\u519c\u592b\u5c71\u6cc9\u4e1c\u65b9\u6811\u53f6\u7ea2\u8336480ml', '480ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1575, '6925303721367',2, '\u7edf\u4e00\u7eff\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1412, '6925303723934',2, '\u7edf\u4e00\u7eff\u83361L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1905, '6921168558018',2, '\u519c\u592b\u5c71\u6cc9\u4e1c\u65b9\u6811\u53f6\u7eff\u8336480ml', '480ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1835, '6921311105168',2, '\u5eb7\u5e08\u5085\u4f4e\u7cd6\u7eff\u8336500ml+100ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(918, '6921311191987',2, '\u5eb7\u5e08\u5085\u8309\u8389\u871c\u83361L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1525, '4891028164456',2, '\u7ef4\u4ed6\u67e0\u6aac\u8336250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1043, '6921311192069',2, '\u5eb7\u5e08\u5085\u8309\u8389\u6e05\u83361L', '1L',1)");
        // specfication here is the digit 1 followed by a non-Latin unit written as an escape, not
        // one of ml, L or g. A parser that expects a Latin unit suffix has to allow for this form.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1696, '6921311193790',2, '\u5eb7\u5e08\u5085\u8309\u8389\u871c\u8336500ml+100ml', '1\u5957',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1836, '6921311198436',2, '\u5eb7\u5e08\u5085\u8309\u8389\u6e05\u8336500ml+100ml', '1\u5957',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1096, '6921168558049',2, '\u519c\u592b\u5c71\u6cc9\u4e1c\u65b9\u6811\u53f6\u8309\u8389\u82b1\u8336480ml', '480ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1094, '4891028706656',2, '\u7ef4\u4ed6\u67e0\u6aac\u8336\u542c\u88c5310ml', '310ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1850, '6925009911406',2, '\u5929\u5594\u8702\u871c\u67da\u5b50\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1849, '6925009913868',2, '\u5929\u5594\u8702\u871c\u67da\u5b50\u8336\u5229\u4e50\u5305250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(623, '6925303730574',2, '\u7edf\u4e00\u963f\u8428\u59c6\u5976\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1571, '6925303781699',2, '\u7edf\u4e00\u714e\u8336\u5976\u7eff450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1570, '6925303739454',2, '\u7edf\u4e00\u963f\u8428\u59c6\u5976\u8336\u539f\u54731.5L', '1.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1848, '6925009918849',2, '\u5929\u5594\u8336\u5e84\u70ad\u70e7\u9e33\u9e2f\u5976\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1834, '6925009918832',2, '\u5929\u5594\u8336\u5e84\u70ad\u70e7\u5976\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1521, '4891028705949',2, '\u7ef4\u4ed6\u67e0\u6aac\u8336\u74f6\u88c5500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(626, '6925303754907',2, '\u7edf\u4e00\u5c0f\u8317\u540c\u5b66\u51b7\u6ce1\u8336(\u8309\u8389\u8403\u8336)480ml', '480ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1098, '6925303754952',2, '\u7edf\u4e00\u5c0f\u8317\u540c\u5b66\u51b7\u6ce1\u8336(\u9752\u67e0\u7ea2\u8336)480ml', '480ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1564, '6925303754884',2, '\u7edf\u4e00\u5c0f\u8317\u540c\u5b66\u51b7\u6ce1.\u51b0\u6a58\u7eff\u8336480ml', '480ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1519, '4891028708193',2, '\u7ef4\u4ed6\u7ecf\u5178\u6e2f\u5f0f\u5976\u8336250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1516, '4891028708247',2, '\u7ef4\u4ed6\u7ecf\u5178\u6e2f\u5f0f\u5976\u8336330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1562, '6925303783297',2, '\u963f\u8428\u59c6\u5c0f\u6930\u5c0f\u5976\u8336360ml', '360ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1560, '6925303783273',2, '\u963f\u8428\u59c6\u5c0f\u771f\u5c0f\u5976\u8336360ml', '360ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1075, '6917878030623',2, '\u96c0\u5de2\u4e1d\u6ed1\u62ff\u94c1\u5496\u5561\u996e\u6599268ml', '268ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1558, '6925303739430',2, '\u7edf\u4e00\u96c5\u54c8\u9187\u9999\u62ff\u94c1280ml', '280ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1078, '6925303733704',2, '\u7edf\u4e00\u96c5\u54c8\u51b0\u5496\u5561450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1907, '6917878027333',2, '\u96c0\u5de2\u9999\u6ed1\u5496\u5561\u996e\u6599180ml', '180ml',1)");
        // Code '6902538004045' is inserted three times in total: here under cityCode 2 with
        // commodityID 1416, then under cityCode 1 with 277, and under cityCode 3 with 28.
        // Filtering on commodityCode plus cityCode picks one of them.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1416, '6902538004045',2, '\u4e50\u767e\u6c0f\u8109\u52a8\u7ef4\u751f\u7d20\u9752\u67e0\u53e3\u5473600ML', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1875, '6902538005141',2, '\u4e50\u767e\u6c0f\u8109\u52a8\u7ef4\u751f\u7d20\u6c34\u6c34\u871c\u6843\u5473600ML', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1099, '6921168504022',2, '\u519c\u592b\u5c71\u6cc9\u201c\u5c16\u53eb\u201d\u7ea4\u7ef4\u996e\u6599550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1100, '6902538006100',2, '\u8109\u52a8\u8292\u679c\u53e3\u5473\u996e\u6599600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1876, '6902538004052',2, '\u4e50\u767e\u6c0f\u8109\u52a8\u6a58\u5b50\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1879, '6902538005844',2, '\u8109\u52a8\u7ef4\u751f\u7d20\u996e\u6599\u83e0\u841d\u53e3\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1906, '6921168504015',2, '\u519c\u592b\u5c71\u6cc9\u5c16\u53eb\u6d3b\u6027\u80bd\u996e\u6599\u8fd0\u52a8\u76d6550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1880, '6902538005387',2, '\u4e50\u767e\u6c0f\u8109\u52a8\u7ef4\u751f\u7d20\u6c34\u8354\u679d\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1882, '6902538006278',2, '\u8109\u52a8\u7ef4\u751f\u7d20\u996e\u6599\u871c\u6843\u54731l', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1885, '6902538006261',2, '\u8109\u52a8\u7ef4\u751f\u7d20\u996e\u6599\u9752\u67e0\u54731l', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1870, '6956416202801',2, '\u53ef\u53e3\u53ef\u4e50\u6c34\u52a8\u4e50\u897f\u67da600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1871, '6956416202825',2, '\u53ef\u53e3\u53ef\u4e50\u6c34\u52a8\u4e50\u67e0\u6aac\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1793, '6934024590367',2, '\u4f73\u5f97\u4e50\u996e\u6599\uff08\u84dd\u8393\u5473\uff09600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1796, '6934024590169',2, '\u4f73\u5f97\u4e50\u67e0\u6aac\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1798, '6934024590268',2, '\u4f73\u5f97\u4e50\u6a59\u5473\u8fd0\u52a8\u996e\u6599600ml', '600ml',1)");
        // Code '6920202888883' also appears under all three city codes: commodityID 622 here, then
        // 160 and 30. The name text differs between those rows even though the code is the same.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(622, '6920202888883',2, '\u7ea2\u725b\u996e\u6599250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1833, '6925009920286',2, '\u5929\u5594\u8336\u5e84\u70ad\u70e7\u6469\u5361\u5496\u5561500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1832, '6925009920002',2, '\u5929\u5594\u8336\u5e84\u70ad\u70e7\u62ff\u94c1\u5496\u5561500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1887, '6902538006490',2, '\u8109\u52a8\u871c\u67da\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1103, '6902538006414',2, '\u8109\u52a8\u9ec4\u74dc\u9752\u67e0\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1547, '6925303783044',2, '\u96c5\u54c8\u9ad8\u51b7\u5496\u6d53\u5496\u5561\u996e\u6599450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1541, '6925303783068',2, '\u7edf\u4e00\u96c5\u54c8\u67d4\u6f2b\u5496\u6d53\u5496\u5561\u996e\u6599450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(920, '6902083893842',2, '\u5a03\u54c8\u54c8\u8425\u517b\u5feb\u7ebf\u6930\u5b50\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1537, '6902083886455',2, '\u5a03\u54c8\u54c8\u8425\u517b\u5feb\u7ebf\u539f\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1534, '6902083891329',2, '\u8425\u517b\u5feb\u7ebf\u9999\u8349\u6dc7\u6dcb500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1873, '6956416203402',2, '\u7f8e\u6c41\u6e90\u5976\u4f18\u83e0\u841d\u5473450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1874, '6956416203549',2, '\u7f8e\u6c41\u6e90\u679c\u7c92\u5976\u4f18\u8425\u517b\u539f\u5473450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1532, '6902083890414',2, '\u8425\u517b\u5feb\u7ebf\u539f\u54731.5L', '1.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1104, '6923436533888',2, '\u52a0\u591a\u5b9d\u51c9\u8336310ml', '310ml',1)");
        // Code '6956367338680' has commodityID 1529 under cityCode 2 here and 16 under cityCode 3
        // later.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1529, '6956367338680',2, '\u738b\u8001\u5409\u51c9\u8336310ml', '310ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1806, '4891599366808',2, '\u52a0\u591a\u5b9d\u51c9\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1528, '6901424333948',2, '\u738b\u8001\u5409\u5229\u4e50\u5305250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(647, '6922145800526',2, '\u6709\u53cb\u5c71\u6912\u6ce1\u51e4\u722a100g', '100g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1636, '6924160712662',2, '\u65e0\u7a77\u7231\u8fa3\u9e21\u7c73\uff08\u9e21\u817f\u8089\uff0950g', '50g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1632, '6924160712617',2, '\u65e0\u7a77\u76d0\u7117\u9e21\u7fc560g', '60g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1622, '6926475202357',2, '\u7f8e\u597d\u65f6\u5149\u6d77\u82d47.5g', '7.5g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1661, '6923299612980',2, '\u9999\u6d77\u6e2f\u5f0f\u84b8\u9c7c\u4e38\u8fa3\u547385g', '85g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1667, '6923299612997',2, '\u9999\u6d77\u6e2f\u5f0f\u84b8\u9c7c\u4e38\u70e7\u70e4\u547385g', '85g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1619, '6901097770064',2, '\u4f73\u5b9d\u9171\u8292\u679c\u539f\u5473\u9999\u6d53\u8292\u679c\u98ce\u547318g', '18g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1621, '6931273250035',2, '\u6781\u54c1\u53e3\u5473\u69df\u699430g\uff08\u9ed1\uff09', '30g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1653, '6923299611846',2, '\u9999\u6d77\u9c7c\u8c46\u8150\u5b5c\u7136\u5473100g', '100g',1)");
        // specfication starts with the digit 1 and continues with a non-Latin unit character. The
        // weight or volume is not recorded in any column for this row.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1428, '6922052000033',2, '\u91d1\u4ebf\u4e30\u4e94\u9999\u725b\u8089\u5e72', '1\u5305',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1137, '6924743915626',2, '\u4e50\u4e8b\u6e05\u65b0\u6e05\u723d\u9ec4\u74dc\u547375g', '75g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1620, '6949074000582',2, '\u4e39\u9e64\u5c0f\u7c73\u9505\u5df4\u9ebb\u8fa3\u547365g', '65g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1610, '6949074000780',2, '\u4e39\u9e64\u5c0f\u7c73\u9505\u5df4\u5b5c\u7136\u547365g', '65g',1)");
        // name ends in '100g*20' and specfication keeps only '100g', the same split between name
        // and specfication seen in other rows with a multiplier.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1623, '6905734202024',2, '\u65fa\u65fa\u714e\u997c\u539f\u5473100g*20', '100g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1760, '6920734714018',2, '\u5eb7\u5e08\u5085\u7ea2\u70e7\u725b\u8089\u9762113g', '113g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1762, '6920734714070',2, '\u5eb7\u5e08\u5085\u8001\u575b\u9178\u83dc\u725b\u8089\u9762\u6876\u88c5127g', '127g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1765, '6920734742714',2, '\u5eb7\u5e08\u5085\u9999\u83c7\u7096\u9e21\u9762111g', '111g',1)");
        // Last row written with cityCode 2; the rows so far form one block for that city. Nothing
        // in the table depends on this grouping, but it makes it easier to see where a city's rows
        // start and end in this method.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1766, '6942628020241',2, '\u9648\u6751\u6b63\u5b97\u91cd\u5e86\u9178\u8fa3\u7c89110g', '110g',1)");
        // Rows with cityCode 1 start here. Code '6924187828759' is stored here with commodityID
        // 902 and again under cityCode 3 with commodityID 328.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(902, '6924187828759',1, '\u6d3d\u6d3d\u539f\u9999\u74dc\u5b50150g', '150g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(790, '6924187828964',1, '\u6d3d\u6d3d\u5976\u9999\u74dc\u5b50150g', '150g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(914, '6924187832657',1, '\u6d3d\u6d3d\u9999\u74dc\u5b50200g', '200g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(917, '6924187828537',1, '\u6d3d\u6d3d\u9999\u74dc\u5b5090g', '90g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(919, '6924187821972',1, '\u6d3d\u6d3d\u539f\u9999\u74dc\u5b5090g', '90g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(923, '6924187821989',1, '\u6d3d\u6d3d\u539f\u9999\u74dc\u5b50285g', '285g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(926, '6924187828544',1, '\u6d3d\u6d3d\u9999\u74dc\u5b50308g', '308g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(928, '6924187829886',1, '\u6d3d\u6d3d\u6912\u76d0\u82b1\u751f130g', '130g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(930, '4710199086506',1, '\u5f20\u541b\u96c5\u5c0f\u59b9\u59b9\u751c\u751c\u5708\uff08\u5de7\u514b\u529b\u5473\uff0945g', '45g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(827, '4710199085509',1, '\u5f20\u541b\u96c5\u5c0f\u59b9\u59b9\u70b9\u5fc3\u9762\uff08\u9e21\u8089\u5473\uff09100g', '100g',1)");
        // specfication starts with '78g' and carries another character after the unit. Reading the
        // leading number still gives 78, but an exact match against '78g' fails.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(933, '4710199087701',1, '\u5f20\u541b\u96c5\u5c0f\u59b9\u59b9\u8fa3\u6912\u9e21\u8089\u70b9\u5fc3\u9762\uff08\u58a8\u897f\u54e5\u98ce\u5473\uff0978g', '78g\u5305',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(937, '4710199080597',1, '\u5f20\u541b\u96c5\u5c0f\u59b9\u59b9\u62c9\u9762\u6761\u997c\uff08\u9171\u70e7\u867e\u5473\uff0965g', '65g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(939, '4710199085707',1, '\u5f20\u541b\u96c5\u5c0f\u59b9\u59b9\u4f11\u95f2\u4e38\u5b50\uff08\u65e5\u5f0f\u98ce\u5473\uff0980g', '80g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(826, '4710199080566',1, '\u5f20\u541b\u96c5\u5c0f\u59b9\u59b9\u4f11\u95f2\u4e38\u5b50\uff08\u6d77\u82d4\u5473\uff0980g', '80g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(944, '4710199086704',1, '\u5f20\u541b\u96c5\u5c0f\u59b9\u59b9\u634f\u788e\u976240g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1486, '6925009900691',1, '\u5929\u5594\u4e3b\u610f-\u5f00\u5fc3\u679c100g', '100g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1487, '6925009918771',1, '\u5929\u5594\u4e3b\u610f-\u8170\u679c110g', '110g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1488, '6925009920453',1, '\u5929\u5594\u4e3b\u610f-\u87f9\u9ec4\u74dc\u5b50\u4ec1120g', '120g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1489, '6925009918450',1, '\u5929\u5594\u4e3b\u610f-\u76d0\u6d25\u534a\u8bdd\u674e', '60g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1490, '6925009918467',1, '\u5929\u5594\u4e3b\u610f-\u76d0\u6d25\u6a44\u6984', '80g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1491, '6925009918504',1, '\u5929\u5594\u4e3b\u610f-\u76d0\u6d25\u4e4c\u6885', '80g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1492, '6925009918511',1, '\u5929\u5594\u97e9\u8bdd\u688590g', '90g',1)");
        // name puts a space before the size, and in another row in this block there are two
        // spaces. Splitting names on a single space, or comparing them without normalising
        // whitespace, treats these as different layouts.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1463, '6944119500751',1, '\u96ea\u82b1\u6e05\u723d\u542c\u88c5\u5564\u915210\u00b0 330ml', '330ml',1)");
        // The same code as the cityCode 2 row with commodityID 524, stored here under commodityID
        // 1465. These two rows show that commodityID is assigned per row and is not derived from
        // the code.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1465, '6949352200055',1, '\u52c7\u95ef\u5929\u6daf\u542c\u88c5\u5564\u91528\u00b0(\u84dd\u542c)500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1467, '6949352201748',1, '\u96ea\u82b1\u6e05\u723d\u542c\u88c5\u5564\u915210\u00b0  500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1469, '6949352201106',1, '\u96ea\u82b1\u52c7\u95ef\u542c\u88c5330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1471, '6949352200017',1, '\u96ea\u82b1\u52c7\u95ef\u5929\u6daf\u5564\u91528\u00b0\uff08\u8ff7\u5f69\u542c\uff09330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(90, '6914363526388',1, '\u6c99\u6d32\u4f18\u9ec4(\u4e09\u5e74\u9648)\u74f6\u88c5488ml', '488ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(92, '6914363585828',1, '\u6c99\u6d32\u4f18\u9ec4(\u516d\u5e74\u9648)\u74f6\u88c5668ml', '668ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(93, '6935145303041',1, '\u9510\u6fb3\u7d2b\u767d\u5170\u5730\u9e21\u5c3e\u9152\u8461\u8404\u5473\u542c\u88c5330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(94, '6935145303010',1, '\u9510\u6fb3\u6717\u59c6\u9e21\u5c3e\u9152\u67e0\u6aac\u5473\u542c\u88c5330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(95, '6935145303027',1, '\u9510\u6fb3\u4f0f\u7279\u52a0\u9e21\u5c3e\u9152\u897f\u67da\u5473\u542c\u88c5330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(96, '6935145303034',1, '\u9510\u6fb3\u767d\u5170\u5730\u9e21\u5c3e\u9152\u767d\u6843\u5473\u542c\u88c5330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(113, '6901382062386',1, '\u91d1\u516d\u798f\u4e00\u661f38\u5ea6\u74f6\u88c5475ml', '475ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(124, '6902827110013',1, '\u767e\u4e8b\u53ef\u4e50330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(125, '6902827100069',1, '\u767e\u4e8b\u53ef\u4e50500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(130, '6936770160016',1, '\u6d1e\u5ead\u5c71\u77ff\u6cc9\u6c341.5L', '1.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(132, '6936770111520',1, '\u6d1e\u5ead\u5c71\u5929\u7136\u6cc9\u6c34380ml', '380ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(133, '6936770111513',1, '\u6d1e\u5ead\u5c71\u5929\u7136\u6cc9\u6c34550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(134, '6936770160023',1, '\u6d1e\u5ead\u5c71\u5929\u7136\u996e\u7528\u6c345L', '5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(135, '6936770166889',1, '\u6d1e\u5ead\u5c71\u950c\u610f\u5929\u7136\u6cc9\u6c34520ml', '520ml',1)");
        // Shares code '6925303754112' with the cityCode 2 row that has commodityID 906; here the
        // ID is 152.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(152, '6925303754112',1, '\u6d77\u4e4b\u8a00\u67e0\u6aac\u5473\u996e\u6599500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(153, '6925303754259',1, '\u6d77\u4e4b\u8a00\u897f\u67da\u5473\u996e\u6599500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(156, '6943052110027',1, '\u6052\u5927\u51b0\u6cc9350ml', '350ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(157, '6943052100165',1, '\u6052\u5927\u51b0\u6cc94L', '4L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(158, '6943052100110',1, '\u6052\u5927\u51b0\u6cc9500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(159, '6943052100127',1, '\u6052\u5927\u51b0\u6cc91.25L', '1.25L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(160, '6920202888883',1, '\u7ea2\u725b\u996e\u6599\uff08\u542c\u88c5\uff09250ml', '250ml',1)");
        // specfication is free text that nothing checks against name. Whatever unit string is
        // written here is stored exactly as given.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(172, '6920459955642',1, '\u5eb7\u5e08\u5085\u672c\u5473\u8336\u5e84\u9f99\u4e95\u7eff\u8336350ml', '350kg',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(173, '6920459955611',1, '\u5eb7\u5e08\u5085\u672c\u5473\u8336\u5e84\u8309\u8389\u82b1\u8336350ml', '350ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(174, '6920459955550',1, '\u5eb7\u5e08\u5085\u672c\u5473\u8336\u5e84\u94c1\u89c2\u97f3\u8336350ml', '350ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(175, '6920459996362',1, '\u5eb7\u5e08\u5085\u51b0\u7ea2\u83361L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(176, '6920459998823',1, '\u5eb7\u5e08\u5085\u51b0\u7ea2\u83362L', '2L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(177, '6920459905012',1, '\u5eb7\u5e08\u5085\u51b0\u7ea2\u8336550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(178, '6920459954157',1, '\u5eb7\u5e08\u5085\u51b0\u7ea2\u8336\u9752\u82f9\u679c\u5473500ml+50ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(179, '6920459923009',1, '\u5eb7\u5e08\u5085\u51b0\u7eff\u8336550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(180, '6920459956748',1, '\u5eb7\u5e08\u5085\u51b0\u7cd6\u67e0\u6aac500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(182, '6920459989463',1, '\u5eb7\u5e08\u5085\u51b0\u7cd6\u96ea\u68a8500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(184, '6920459992685',1, '\u5eb7\u5e08\u5085\u9648\u76ae\u9178\u6885500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(186, '6920459957639',1, '\u5eb7\u5e08\u5085\u8702\u871c\u67da\u5b50\u996e\u54c1500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(188, '6920459956328',1, '\u5eb7\u5e08\u5085\u7ecf\u5178\u5976\u8336\u70bc\u4e73\u5473310ml', '310ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(189, '6920459958674',1, '\u5eb7\u5e08\u5085\u7ecf\u5178\u5976\u8336\u70bc\u4e73\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(190, '6920459956342',1, '\u5eb7\u5e08\u5085\u7ecf\u5178\u5976\u8336\u9999\u6d53\u5473310ml', '310ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(191, '6920459905166',1, '\u5eb7\u5e08\u5085\u7eff\u8336\u4f4e\u7cd6500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(192, '6920459905739',1, '\u5eb7\u5e08\u5085\u6bcf\u65e5C\u6c34\u6676\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(193, '6920459908501',1, '\u5eb7\u5e08\u5085\u6bcf\u65e5C\u9c9c\u6a59\u6c41500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(194, '6920459991985',1, '\u5eb7\u5e08\u5085\u8309\u8389\u871c\u83361L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(195, '6920459993798',1, '\u5eb7\u5e08\u5085\u8309\u8389\u871c\u8336550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(197, '6920459998434',1, '\u5eb7\u5e08\u5085\u8309\u8389\u6e05\u8336550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(198, '6920459953433',1, '\u5eb7\u5e08\u5085\u8f7b\u517b\u679c\u835f\u6d77\u6676\u67e0\u6aac500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(200, '6920459905104',1, '\u5eb7\u5e08\u5085\u6c34\u871c\u6843\u6c41450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(202, '6920459952993',1, '\u5eb7\u5e08\u5085\u4e00\u523b\u9986\u5976\u8336\u996e\u54c1\uff08\u7ea2\u8336\u5473\uff09450ml', '450ml',1)");
        // commodityCode here differs from the code under which a similar name is stored in the
        // cityCode 2 block. Products are matched across cities by code, so a different code gives
        // an unrelated row.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(204, '6901939651605',1, '\u53ef\u53e3\u53ef\u4e50600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(206, '6901939671603',1, '\u53ef\u53e3\u53ef\u4e501.25L', '1.25L',1)");
        // Code '6902538004045' again, now under cityCode 1 with commodityID 277. Its name text
        // differs from the cityCode 2 row with the same code.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(277, '6902538004045',1, '\u8109\u52a8\u7ef4\u751f\u7d20\u6c34\uff08\u9752\u67e0\u5473\uff09600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(280, '6902538005387',1, '\u8109\u52a8\u7ef4\u751f\u7d20\u6c34\uff08\u8354\u679d\u5473\uff09600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(282, '6902538005141',1, '\u8109\u52a8\u7ef4\u751f\u7d20\u6c34\uff08\u871c\u6843\u5473\uff09600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(287, '6956416200029',1, '\u7f8e\u6c41\u6e90\u679c\u7c92\u6a591.25L', '1.25L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(288, '6956416200067',1, '\u7f8e\u6c41\u6e90\u679c\u7c92\u6a59450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(289, '6921168504015',1, '\u519c\u592b\u5c71\u6cc9\u5c16\u53eb\u8fd0\u52a8\u996e\u6599(\u591a\u80bd)550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(290, '6921168504022',1, '\u519c\u592b\u5c71\u6cc9\u5c16\u53eb\u7ea4\u7ef4\u996e\u6599550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(301, '6901939621608',1, '\u53ef\u53e3\u53ef\u4e50\uff08\u542c\u88c5\uff09330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(302, '6901939621202',1, '\u96ea\u78a7\uff08\u542c\u88c5\uff09330ml', '330ml',1)");
        // Code '6925303721695' is stored here under cityCode 1 with a text name. In the cityCode 2
        // block the same code's name is just the digits of the code.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(303, '6925303721695',1, '\u7edf\u4e00ALKAOUA\u4f18\u8d28\u996e\u7528\u5929\u7136\u6c34570ml', '570ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(304, '6925303730574',1, '\u7edf\u4e00\u963f\u8428\u59c6\u5976\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(437, '6925303739454',1, '\u7edf\u4e00\u963f\u8428\u59c6\u5976\u8336\u539f\u54731.5L', '1.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(439, '6925303723910',1, '\u7edf\u4e00\u51b0\u7ea2\u83361L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(441, '6925303721398',1, '\u7edf\u4e00\u51b0\u7ea2\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(442, '6925303753344',1, '\u7edf\u4e00\u51b0\u7cd6\u91d1\u6a58500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(446, '6925303750275',1, '\u7edf\u4e00\u51b0\u7cd6\u96ea\u68a8500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(447, '6925303721367',1, '\u7edf\u4e00\u7eff\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(449, '6925303723934',1, '\u7edf\u4e00\u7eff\u83361L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(454, '6925303721244',1, '\u7edf\u4e00\u9c9c\u6a59\u591a2L', '2L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(455, '6925303721039',1, '\u7edf\u4e00\u9c9c\u6a59\u591a450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(457, '6925303754884',1, '\u7edf\u4e00\u5c0f\u8317\u540c\u5b66\u51b7\u6ce1.\u51b0\u6a58\u7eff\u8336480ml', '480ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(459, '6925303754952',1, '\u7edf\u4e00\u5c0f\u8317\u540c\u5b66\u51b7\u6ce1\u8336(\u9752\u67e0\u7ea2\u8336)480ml', '480ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(460, '6925303739430',1, '\u7edf\u4e00\u96c5\u54c8\u9187\u9999\u62ff\u94c1280ml', '280ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(838, '6901939651209',1, '\u96ea\u78a7\u6c7d\u6c34600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(868, '6901939671207',1, '\u96ea\u78a7\u6c7d\u6c34\u67e0\u6aac\u54731.25L', '1.25L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(792, '6909995102093',1, '\u65fa\u65fa\u96ea\u997c84g', '84g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1429, '6902890234418',1, '\u53cc\u6c47\u751c\u7389\u7c73\u9999\u80a045g', '45g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1430, '6902890235132',1, '\u53cc\u6c47\u6ce1\u9762\u62cd\u6863\u9999\u80a045g', '45g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1187, '6924743912885',1, '\u4e50\u4e8b\u55de\u55de\u70e4\u8089\u547340g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(794, '6924743915770',1, '\u4e50\u4e8b\u55de\u55de\u70e4\u8089\u5473104g', '104g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1408, '6924743915763',1, '\u4e50\u4e8b\u5fe0\u4e8e\u539f\u5473104g', '104g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1115, '6924743915411',1, '\u4e50\u4e8b\u610f\u5927\u5229\u9999\u6d53\u7ea2\u70e9\u547345g', '45g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1188, '6924743915817',1, '\u4e50\u4e8b\u9c9c\u6d53\u756a\u8304\u5473104g', '104g',1)");
        // Code '6924743915626' is stored here with commodityID 1194 and under cityCode 2 with
        // 1137. Both rows have specfication '75g'.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1194, '6924743915626',1, '\u4e50\u4e8b\u6e05\u65b0\u6e05\u723d\u9ec4\u74dc\u547375g', '75g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1410, '6924743915480',1, '\u4e50\u4e8b\u6e05\u65b0\u6e05\u723d\u9ec4\u74dc\u547345g', '45g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1411, '6924743915428',1, '\u4e50\u4e8b\u58a8\u897f\u54e5\u9e21\u6c41\u756a\u8304\u547345g', '45g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1414, '6924743915534',1, '\u4e50\u4e8b\u7f8e\u56fd\u7ecf\u5178\u539f\u547375g', '75g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1417, '6924743915398',1, '\u4e50\u4e8b\u7f8e\u56fd\u7ecf\u5178\u539f\u547345g', '45g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1419, '6924743915541',1, '\u4e50\u4e8b\u5f97\u514b\u8428\u65af\u70e7\u70e4\u547375g', '75g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1116, '6951957202136',1, '\u52b2\u4ed4\u9999\u8fa3\u5c0f\u9c7c50g', '50g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1120, '6951957202167',1, '\u52b2\u4ed4\u5364\u9999\u5c0f\u9c7c50g', '50g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1485, '6911988005205',1, '\u8fbe\u5229\u56ed\u718a\u5b57\u997c115g', '115g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(795, '6911988014849',1, '\u8fbe\u5229\u56ed\u9999\u5976\u5473\u8f6f\u9762\u5305160g', '160g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1149, '6911316710016',1, '\u963f\u5c14\u5351\u65af\u7279\u6d53\u725b\u5976\u7cd635g', '35g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1105, '6904682300202',1, '\u4ebf\u6ecb\u95f2\u8da3\u81ea\u7136\u6e05\u54b8\u539f\u547390g', '90g',1)");
        // commodityCode '69028458' has 8 digits, while most rows in this table use 13. Any check
        // on code length has to accept both.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1442, '69028458',1, '\u7eff\u7bad\u67e0\u6aac\u8349\u8584\u8377\u5473\u54c1\u9999\u7cd65\u7247\u88c513.5g', '13.5g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1443, '69019388',1, '\u7eff\u7bad\u5355\u67615\u7247\u88c515g\u8584\u8377\u5473', '15g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1369, '6923450605288',1, '\u7eff\u7bad\u91d1\u88c5\u8584\u8377\u547312\u7247\u88c532g', '32g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1106, '6911988009784',1, '\u597d\u5403\u70b9\u9999\u8106\u6838\u6843\u997c108g', '108g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1446, '6901668054159',1, '\u5965\u5229\u5965\u5939\u5fc3\u539f\u5473\u4fbf\u643a\u88c565g', '65g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1445, '6911316400016',1, '\u963f\u5c14\u5351\u65af\u9ad8\u7ea7\u725b\u5976\u786c\u7cd631g', '31g',1)");
        // minNum becomes 3 for the next several rows. As text, the minNum values in this table
        // compare as '1' < '10' < '2' < '3' < '5' < '8', so MAX(minNum) returns '8' rather than 10
        // unless the column is cast to INTEGER first.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1378, '6901209200229',1, '\u5149\u660e\u4f18+\u7eaf\u725b\u5976250ml', '250ml',3)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1087, '6901209214295',1, '\u5149\u660e\u83ab\u65af\u5229\u5b89\u539f\u5473200g', '200g',3)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1380, '6907992512587',1, '\u4f0a\u5229\u5473\u53ef\u6ecb\u9999\u8549\u725b\u5976240ml', '240ml',3)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(796, '6907992507095',1, '\u4f0a\u5229\u91d1\u5178\u7eaf\u725b\u5976250ml', '250ml',3)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(810, '6907992512570',1, '\u4f0a\u5229\u5b89\u6155\u5e0c\u5e0c\u814a\u9178\u5976\u539f\u5473205g', '205g',3)");
        // Code '6907992100272' gets minNum 3 here under cityCode 1, while the cityCode 2 row with
        // the same code has minNum 1. The minimum is set per row, so it depends on the city code
        // as well as the code.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1384, '6907992100272',1, '\u4f0a\u5229\u7eaf\u725b\u5976250ml', '250ml',3)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1472, '6925303774172',1, '\u5c0f\u6d63\u718a\u70e7\u70e4\u547346g', '46g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1474, '6925303774004',1, '\u7edf\u4e00\u5c0f\u6d63\u718a\u70e4\u7fc5\u547345g', '45g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1448, '6902265300212',1, '\u6d77\u5929\u62db\u724c\u62cc\u996d\u9171300g', '300g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1449, '6902265170198',1, '\u6d77\u5929\u9c9c\u5473\u751f\u62bd1.9L', '1.9L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1374, '6902265150008',1, '\u6d77\u5929\u5473\u6781\u9c9c\u7279\u7ea7\u9171\u6cb9380ml', '380ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1452, '6902265114345',1, '\u6d77\u5929\u7279\u7ea7\u4e00\u54c1\u9c9c\u9171\u6cb9500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(820, '6902265114321',1, '\u6d77\u5929\u7279\u7ea7\u91d1\u6807\u751f\u62bd500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1454, '6902265114369',1, '\u6d77\u5929\u7279\u7ea7\u8349\u83c7\u8001\u62bd500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1456, '6902265240037',1, '\u6d77\u5929\u8001\u62bd\u738b1.9L', '1.9L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1457, '6902265210030',1, '\u6d77\u5929\u8349\u83c7\u8001\u62bd1.9L', '1.9L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1459, '6902265360018',1, '\u6d77\u5929\u4e0a\u7b49\u869d\u6cb9700ml', '700ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(849, '6901236375198',1, '\u7ef4\u8fbe\u8d85\u97e7\u84dd\u8272\u7ecf\u5178\u5377\u7eb8(V4028)180g', '180g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1893, '6901236373965',1, '\u7ef4\u8fbe\u5377\u7eb8140g', '140g',1)");
        // minNum changes to 2 for a run of rows. These are bare integer literals and are stored as
        // '2', the same as the other numbers in this table.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1387, '6907992100012',1, '\u4f0a\u5229\u4f18\u9178\u4e73\uff08\u8349\u8393\u5473)\uff09250ml', '250ml',2)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1390, '6907992100289',1, '\u4f0a\u5229\u7eaf\u725b\u59761L', '1L',2)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(798, '6907992500010',1, '\u4f0a\u5229\u4f18\u9178\u4e73\uff08\u539f\u5473\uff09250ml', '250ml',2)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1393, '6907992510439',1, '\u4f0a\u5229QQ\u661f\u513f\u7ae5\u6210\u957f\u5976\u5065\u56fa190ml', '190ml',2)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(804, '6907992511955',1, '\u4f0a\u5229QQ\u661f\u8425\u517b\u679c\u6c41\u9178\u5976\u8349\u8393\u5473200ml', '200ml',2)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1395, '6907992511962',1, '\u4f0a\u5229QQ\u661f\u8425\u517b\u679c\u6c41\u9178\u5976\u9999\u8549\u5473200ml', '200ml',2)");
        // This row returns to minNum 1 between rows with minNum 2, so minNum belongs to each
        // individual row and not to a run of neighbouring rows.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1895, '6907992512594',1, '\u4f0a\u5229\u4f18\u9178\u4e73\u54c8\u5bc6\u74dc\u5473250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1397, '6907992512938',1, '\u4f0a\u5229\u8c37\u7c92\u591a\u71d5\u9ea6\u725b\u5976200ml', '200ml',2)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(813, '6920152414019',1, '\u5eb7\u5e08\u5085\u7ea2\u70e7\u725b\u8089\u6876\u9762105g', '105g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1136, '6920152414170',1, '\u5eb7\u5e08\u5085\u9999\u8fa3\u725b\u8089\u6876\u9762108g', '108g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1138, '6920152414071',1, '\u5eb7\u5e08\u5085\u9178\u83dc\u725b\u8089\u6876\u9762130g', '130g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1142, '6925303714086',1, '\u7edf\u4e00\u6765\u4e00\u6876\u7ea2\u70e7\u725b\u8089\u9762105g', '105g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1145, '6925303714093',1, '\u7edf\u4e00\u6765\u4e00\u6876\u9999\u8fa3\u725b\u8089\u9762107g', '107g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1401, '6907992513188',1, '\u4f0a\u5229\u7545\u610f100%\u4e73\u9178\u83cc\u996e\u6599330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1447, '6901668002327',1, '\u95f2\u8da3\u8f7b\u67d4\u5939\u5fc3\u997c\u5e72\u96ea\u878d\u829d\u58eb\u547380g', '80g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1246, '6901668002365',1, '\u95f2\u8da3\u8f7b\u67d4\u5939\u5fc3\u997c\u5e72\u548c\u98ce\u6d77\u82d4\u547380g', '80g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1127, '6902890224457',1, '\u53cc\u6c47\u738b\u4e2d\u738b\u706b\u817f\u80a0270g', '270g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1432, '6902890224105',1, '\u53cc\u6c47\u6da6\u53e3\u9999\u751c\u738b350g', '350g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(815, '6902890235118',1, '\u53cc\u6c47\u6ce1\u9762\u62cd\u6863\u9999\u80a0240g', '240g',1)");
        // The readable part of name includes '(30*9)' and specfication holds '270g'. The two
        // values are entered separately, and nothing in the schema ties them together.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1434, '6902890228349',1, '\u53cc\u6c47\u52a0\u9499\u53cc\u6c47\u738b(30*9)', '270g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1435, '6902890224136',1, '\u53cc\u6c47\u9e21\u8089\u706b\u817f\u80a0225g', '225g',1)");
        // name includes '(50g*10)' while specfication is '50g'. Comparing with the row that stores
        // 270g, specfication does not follow one fixed rule about whether it records a pack total
        // or a single piece.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1354, '6902890012535',1, '\u53cc\u6c47\u706b\u817f\u80a0(50g*10)', '50g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1436, '6902890238676',1, '\u53cc\u6c47\u5927\u8089\u5757\u9999\u80a0240g', '240g',1)");
        // name ends in '85G' with a capital G while specfication is '85g'. This is another case
        // where a case-sensitive comparison between the two columns fails.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1356, '6902890233909',1, '\u53cc\u6c47Q\u8da3\u513f\u9999\u8fa3\u80a085G', '85g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1358, '6902890233893',1, '\u53cc\u6c47Q\u8da3\u513f\u8611\u83c7\u9999\u80a085G', '85g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1420, '6924743916272',1, '\u4e50\u4e8b\u771f\u8106\u85af\u6761\u7ecf\u5178\u539f\u547340g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1260, '6924743918214',1, '\u4e50\u4e8b\u5ca9\u70e7\u6d77\u82d4\u547375g', '75g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1422, '6924743918283',1, '\u4e50\u4e8b\u65e0\u9650\u5fe0\u4e8e\u539f\u547340g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1423, '6924743912878',1, '\u4e50\u4e8b\u65e0\u9650\u539f\u547340G', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1109, '6924743918238',1, '\u4e50\u4e8b\u65e0\u9650\u6e05\u67e0\u5473104g', '104g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1424, '6924743918290',1, '\u4e50\u4e8b\u65e0\u9650\u7fe1\u7fe0\u9ec4\u74dc\u547340g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1112, '6924743916937',1, '\u4e50\u4e8b\u7530\u56ed\u756a\u8304\u5473\u85af\u7247\uff08\u7f50\u88c5\uff09104g', '104g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1262, '6924743918221',1, '\u4e50\u4e8b\u6e05\u65b0\u7eff\u8336\u5473104g', '104g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1264, '6924743918207',1, '\u4e50\u4e8b\u6e05\u723d\u9178\u5976\u547375g', '75g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1266, '6924743915848',1, '\u4e50\u4e8b\u7fe1\u7fe0\u9ec4\u74dc\u5473104g', '104g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1268, '6924743915831',1, '\u4e50\u4e8b\u9ed1\u6912\u725b\u6252\u5473104g', '104g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1426, '6924743915404',1, '\u4e50\u4e8b\u5f97\u514b\u8428\u65af\u70e7\u70e4\u547345g', '45g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1134, '6927462221696',1, '\u91d1\u9523\u65e0\u6dc0\u7c89\u738b\u4e2d\u738b240g', '240g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1371, '6927462201643',1, '\u91d1\u9523\u738b\u4e2d\u738b270g', '270g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1438, '6927462219549',1, '\u91d1\u9523\u8089\u7c92\u591a\u9999\u80a0240g', '240g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1439, '6927462208468',1, '\u91d1\u9523\u52a0\u9499\u91d1\u9523\u738b240g', '240g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1440, '6927462203951',1, '\u91d1\u9523\u706b\u817f\u80a0(30g*10\u652f)\u888b300g', '300g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1010, '6911988017864',1, '\u8fbe\u5229\u56ed\u6b27\u5f0f\u86cb\u7cd5(\u9999\u6a59\u5473)225g', '225g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1005, '6911988017857',1, '\u8fbe\u5229\u56ed\u6b27\u5f0f\u86cb\u7cd5(\u9e21\u86cb\u5473)225g', '225g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(982, '6904682300172',1, '\u4ebf\u6ecb\u95f2\u8da3\u9999\u7119\u6d77\u82d4\u547390g.', '90g',1)");
        // name begins with '*'. That character is literal in SQL strings and in LIKE patterns, but
        // GLOB treats it as a wildcard, so a GLOB pattern built from this name matches more than
        // the name itself.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(970, '6901668053718',1, '*\u5361\u592b\u5965\u5229\u5965\u53cc\u5fc3\u8106\u9999\u8349\u5473', '87g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(969, '6901668053787',1, '*\u5361\u592b\u5965\u5229\u5965\u53cc\u5fc3\u8106\u8349\u8393\u5473.', '87g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(958, '6911988009777',1, '\u597d\u5403\u70b9\u9999\u8106\u8170\u679c\u997c108g', '108g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(957, '6911988009760',1, '\u597d\u5403\u70b9\u9999\u8106\u674f\u4ec1\u997c108g', '108g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(942, '6901668054050',1, '\u5965\u5229\u5965\u5939\u5fc3\u539f\u5473\u5355\u5377\u88c5130g', '130g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(940, '6901668054074',1, '\u5965\u5229\u5965\u5939\u5fc3\u997c\u5e72\uff08\u5de7\u514b\u529b\uff09130g', '130g',1)");
        // Last row written with cityCode 1. The next block uses cityCode 3, and its commodityID
        // values start low again, from 12.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(936, '6901668054067',1, '\u5965\u5229\u5965\u8349\u8393\u5939\u5fc3\u997c\u5e72130g', '130g',1)");
        // Rows with cityCode 3 start here. Their IDs are again not in ascending order: 12 through
        // 39 come first, then 269 and higher.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(12, '6901285991530',3, '\u6021\u5b9d\u996e\u7528\u7eaf\u51c0\u6c344.5L', '4.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(13, '6901285991240',3, '\u6021\u5b9d\u996e\u7528\u7eaf\u51c0\u6c34350ml', '350ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(14, '6901285991219',3, '\u6021\u5b9d\u7eaf\u51c0\u6c34555ml', '555ml',1)");
        // Code '6901285991271' is stored here with commodityID 15 under cityCode 3 and with 1389
        // under cityCode 2. Both rows have specfication '1.5L'.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(15, '6901285991271',3, '\u6021\u5b9d\u996e\u7528\u7eaf\u51c0\u6c341.5L', '1.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(16, '6956367338680',3, '\u738b\u8001\u5409\u51c9\u8336310ml', '310ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(27, '6902538005141',3, '\u4e50\u767e\u6c0f\u8109\u52a8\u7ef4\u751f\u7d20\u6c34\u6c34\u871c\u6843\u5473600ML', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(28, '6902538004045',3, '\u4e50\u767e\u6c0f\u8109\u52a8\u7ef4\u751f\u7d20\u9752\u67e0\u53e3\u5473600ML', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(29, '6902538005387',3, '\u4e50\u767e\u6c0f\u8109\u52a8\u7ef4\u751f\u7d20\u6c34\u8354\u679d\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(30, '6920202888883',3, '\u7ea2\u725b\u996e\u6599250ml\u542c', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(31, '6926892524063',3, '\u94f6\u9e6d\u82b1\u751f\u725b\u5976\u590d\u5408\u86cb\u767d\u996e\u6599500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(35, '6917878027333',3, '\u96c0\u5de2\u9999\u6ed1\u5496\u5561\u996e\u6599180ml', '180ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(36, '6917878030623',3, '\u96c0\u5de2\u4e1d\u6ed1\u62ff\u94c1\u5496\u5561\u996e\u6599268ml', '268ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(37, '6926892566087',3, '\u94f6\u9e6d\u597d\u7ca5\u9053\u9ed1\u7c73\u7ca5280g', '280g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(38, '6926892527088',3, '\u94f6\u9e6d\u6842\u5706\u83b2\u5b50\u516b\u5b9d\u7ca5360g', '360g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(39, '6924743915763',3, '\u4e50\u4e8b\u5fe0\u4e8e\u539f\u5473104g', '104g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(269, '6902890234135',3, '\u53cc\u6c47\u9999\u8fa3\u9999\u8106\u80a040g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(270, '6902890235132',3, '\u53cc\u6c47\u6ce1\u9762\u62cd\u6863\u9999\u80a045g', '45g',1)");
        // The 8-digit code '69028458' appears again, here with commodityID 272 under cityCode 3
        // and with 1442 under cityCode 1.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(272, '69028458',3, '\u7eff\u7bad\u67e0\u6aac\u8349\u8584\u8377\u5473\u54c1\u9999\u7cd65\u7247\u88c513.5g', '13.5g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(273, '69019388',3, '\u7eff\u7bad\u5355\u67615\u7247\u88c515g\u8584\u8377\u5473', '15g',1)");
        // specfication is the number 10 followed by a non-Latin unit. Reading the leading digits
        // gives 10, but there is no ml, L or g suffix to convert.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(308, '6934660555119',3, '\u82cf\u83f2\u53e3\u888b\u9b54\u6cd5\u96f6\u5473\u611f\u8d85\u8584\u7ef5\u67d4\u65e5\u7528\u6d01\u7ffc10\u7247', '10\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(312, '6923146102046',3, '\u675c\u857e\u65afLove\u5927\u80c6\u7231\u54273\u53ea', '3\u53ea',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(313, '6923146198124',3, '\u675c\u857e\u65af\u5b89\u5168\u5957\u60c5\u8ff7\u88c5-3\u2018s', '3\u53ea',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(314, '6923146198070',3, '\u675c\u857e\u65af\u87ba\u7eb9\u88c5\u5b89\u5168\u59573\u53ea', '3\u53ea',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(315, '6923146198094',3, '\u675c\u857e\u65af\u907f\u5b55\u5957\uff08\u6fc0\u60c5\u88c5\uff093\u7247', '12\u53ea',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(316, '6923146199275',3, '\u675c\u857e\u65af\uff08\u6fc0\u60c5\u88c5\uff09\u5b89\u5168\u5957-12\u7247', '12\u53ea',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(317, '6923146198162',3, '\u675c\u857e\u65af\u6d3b\u529b\u88c53\u53ea', '3\u53ea',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(318, '6923146198063',3, '\u675c\u857e\u65af\u6d3b\u529b\u88c512\u53ea', '12\u53ea',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(319, '6923146100011',3, '\u675c\u857e\u65af\u8d85\u8584\u88c53\u53ea', '3\u53ea',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(320, '6923146100028',3, '\u675c\u857e\u65af\u8d85\u858412\u53ea', '12\u53ea',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(321, '6923146105016',3, '\u675c\u857e\u65afLove\u5927\u80c6\u7231\u542710\u53ea', '10\u53ea',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(326, '6924187839212',3, '\u6d3d\u6d3d\u5580\u5431\u8106\u94c1\u677f\u70e7\u70e4\u5473\u85af\u724735g', '35g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(327, '6924187839250',3, '\u6d3d\u6d3d\u5580\u5431\u8106\u9e21\u6c41\u756a\u8304\u85af\u724735g', '35g',1)");
        // Same code as the cityCode 1 row with commodityID 902; here the ID is 328 and
        // specfication is again '150g'.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(328, '6924187828759',3, '\u6d3d\u6d3d\u539f\u9999\u74dc\u5b50150g', '150g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(341, '6901236390610',3, '\u7ef4\u8fbe\u84dd\u8272\u7ecf\u5178\u5377\u7eb8\uff0810\u5377\uff09', '10\u5377',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(372, '6934660520247',3, '\u82cf\u83f2\u5f39\u529b\u8d34\u8eab\u6781\u85840.1\u65e5\u75288\u7247', '8\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(377, '6934660524818',3, '\u82cf\u83f2\u968f\u5fc3\u7ffb410 4\u7247', '4\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(384, '6923450601549',3, '\u7eff\u7bad40\u7c92\u74f6\u88c564g', '64g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(385, '6934660522258',3, '\u82cf\u83f2\u68c9\u65e5\u6d01\u7ffc\u536b\u751f\u5dfe10\u7247', '10\u7247',1)");
        // Another 8-digit commodityCode, '69028571'. In the same block, '69028595' and '69027215'
        // also have 8 digits.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(387, '69028571',3, '\u65e0\u7cd6\u8584\u8377\u7cd6\u539f\u547335\u7c92\u91d1\u5c5e\u74f6\u88c523.8g', '23.8g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(388, '6923450605318',3, '\u7eff\u7bad\u65e0\u7cd6\u8584\u8377\u7cd6\u8309\u8389\u82b1\u8336\u547323.8g', '23.8g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(389, '69028595',3, '\u7eff\u7bad\u7559\u5170\u9999\u8584\u8377\u547335\u7c92\u91d1\u5c5e\u74f6\u88c523.8g', '23.8g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(390, '6924160712617',3, '\u65e0\u7a77\u76d0\u7117\u9e21\u7fc560g', '60g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(448, '6924743915848',3, '\u4e50\u4e8b\u7fe1\u7fe0\u9ec4\u74dc\u5473104g', '104g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(494, '6924160713201',3, '\u65e0\u7a77\u76d0\u7117\u9e21\u7fc562g\u9999\u8fa3\u5473', '62g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(495, '6924160712716',3, '\u65e0\u7a77\u7231\u8fa3\u9e21\u722a50g', '50g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1113, '6934660516615',3, '\u82cf\u83f2\u8d85\u8584\u968f\u5fc3\u7ffb350 4\u7247', '4\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1131, '6901236371749',3, '\u9752\u67e0\u5473\u8584\u8377\u8ff7\u4f60\u7eb8\u5dfeV0038\uff0810+2\uff09', '12\u5305',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1163, '6924160712693',3, '\u65e0\u7a77\u7231\u8fa3\u9e21\u722a30g', '30g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1175, '6919892641106',3, '\u5eb7\u5e08\u5085\u54b83+2\u8471\u9999\u5976\u6cb9100g', '100g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1176, '6919892633309',3, '\u5eb7\u5e08\u50853+2\u67e0\u6aac\u5939\u5fc3125g', '125g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1190, '6919892633606',3, '\u5eb7\u5e08\u50853+2\u84dd\u8393\u5939\u5fc3125g', '125g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1191, '6919892633200',3, '\u5eb7\u5e08\u50853+2\u5de7\u514b\u529b\u5939\u5fc3125g', '125g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1192, '6937761805015',3, '\u5b9d\u77ff\u529b\u6c34\u7279500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1193, '6924160712679',3, '\u65e0\u7a77\u7231\u8fa3\u9e21\u7c73\uff08\u9e21\u817f\u8089\uff0932g', '32g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(780, '6957735788861',3, '\u6930\u6811\u724c\u5929\u7136\u6930\u5b50\u6c41245ml', '245ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1427, '6902538004052',3, '\u4e50\u767e\u6c0f\u8109\u52a8\u6a58\u5b50\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1431, '6902538005844',3, '\u8109\u52a8\u7ef4\u751f\u7d20\u996e\u6599\u83e0\u841d\u53e3\u5473600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1437, '4891599366808',3, '\u52a0\u591a\u5b9d\u51c9\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1225, '6921168520015',3, '\u519c\u592b\u5c71\u6cc91.5L', '1.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1232, '6924160713546',3, '\u65e0\u7a77\u70e4\u5c0f\u817f\u9999\u8fa313g', '13g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1233, '6924160713522',3, '\u65e0\u7a77\u8702\u871c\u70e4\u9e21\u5c0f\u817f13g', '13g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1237, '6924160714017',3, '\u65e0\u7a77\u76d0\u7117\u9e21\u86cb30g', '30g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1245, '6926892522052',3, '\u94f6\u9e6d\u82b1\u751f\u725b\u5976\u86cb\u767d\u996e\u6599250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1247, '6901424333948',3, '\u738b\u8001\u5409\u5229\u4e50\u5305250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1251, '6921168509256',3, '\u519c\u592b\u5c71\u6cc9\u77ff\u6cc9\u6c34550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1253, '6924160712792',3, '\u65e0\u7a77\u7231\u8fa3\u9e21\u722a8g', '8g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1259, '6924160712747',3, '\u65e0\u7a77\u7231\u8fa3\u9e21\u7c7310g', '10g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1271, '6921294305036',3, '\u5eb7\u5e08\u5085\u4f18\u60a6\u6c34550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1272, '6921294305401',3, '\u5eb7\u5e08\u5085\u77ff\u7269\u8d28\u6c341.5L', '1.5L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1277, '6921294393798',3, '\u5eb7\u5e08\u5085\u8309\u8389\u871c\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1278, '6921294391985',3, '\u5eb7\u5e08\u5085\u8309\u8389\u871c\u83361L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1279, '6921294305166',3, '\u5eb7\u5e08\u5085\u7eff\u8336550ml', '550ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1280, '6921294399295',3, '\u5eb7\u5e08\u5085\u7eff\u83361L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1282, '6932394998431',3, '\u5eb7\u5e08\u5085\u4f4e\u7cd6\u8309\u8389\u6e05\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(783, '6921294305012',3, '\u5eb7\u5e08\u5085\u51b0\u7ea2\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1283, '6921294396362',3, '\u5eb7\u5e08\u5085\u51b0\u7ea2\u83361L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1285, '4891599338393',3, '\u52a0\u591a\u5b9d310ml', '310ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1291, '6927157682207',3, '\u6930\u725b\u679c\u8089\u6930\u5b50\u6c41500ml', '500ml',1)");
        // specfication is stored exactly as given, with no check against the size written in name,
        // so the two columns can disagree for a row.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1293, '6927157682160',3, '\u6930\u725b\u679c\u8089\u6930\u5b50\u6c411.25kg', '1.25ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1295, '6921294389463',3, '\u5eb7\u5e08\u5085\u51b0\u7cd6\u96ea\u68a8500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(763, '6928804011760',3, '\u53ef\u53e3\u53ef\u4e50600ml', '600ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1307, '6928804011142',3, '\u53ef\u53e3\u53ef\u4e50330ml', '330ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1308, '6928804011227',3, '\u53ef\u53e3\u53ef\u4e502L', '2L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1316, '6920202866737',3, '\u7ea2\u725b\u725b\u78fa\u9178\u5f3a\u5316\u578b\u996e\u6599250ml', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(782, '6934502300709',3, '\u4e1c\u9e4f\u7279\u996e250ml\uff08\u80f6\u88c5\uff09', '250ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1317, '6926892516082',3, '\u94f6\u9e6d\u82b1\u751f\u725b\u5976370g', '370ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1367, '6924743915121',3, '\u4e50\u4e8b\u5929\u7136\u85af\u7247\uff08\u9ec4\u74dc\u5473\uff0940g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(802, '6924743915060',3, '\u4e50\u4e8b\u5929\u7136\u85af\u7247\uff08\u539f\u5473\uff0940g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1482, '6924743915091',3, '\u4e50\u4e8b\u5929\u7136\u85af\u7247\uff08\u9e21\u6c41\u756a\u8304\u5473\uff0940g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1483, '6924743915077',3, '\u4e50\u4e8b\u5929\u7136\u85af\u7247\uff08\u70e7\u70e4\u5473\uff0940g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1484, '6924743915114',3, '\u4e50\u4e8b\u5929\u7136\u85af\u7247\uff08\u9ebb\u8fa3\u5473\uff0940g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1470, '6924187841154',3, '\u6d3d\u6d3d\u5580\u5431\u8106\u85af\u7247\u7eaf\u9999\u7d2b\u85af\u547351g', '51g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1473, '6924187839847',3, '\u6d3d\u6d3d\u5580\u5431\u8106(\u82a5\u672b\u4e09\u6587\u9c7c\u5473\uff0935g', '35g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1475, '6924187839281',3, '\u6d3d\u6d3d\u5580\u5431\u8106\u73cd\u54c1\u539f\u547351g', '51g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1476, '6924187841550',3, '\u6d3d\u6d3d\u5580\u5431\u8106\u85af\u7247\u8471\u9999\u70e4\u7fc5\u547351g', '51g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1477, '6924187839243',3, '\u6d3d\u6d3d\u5580\u5431\u8106(\u97e9\u5f0f\u6ce1\u83dc\u5473)\u85af\u724751g', '51g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1478, '6924187839298',3, '\u6d3d\u6d3d\u5580\u5431\u8106\uff08\u94c1\u677f\u70e7\u70e4\u5473\uff09\u85af\u724751g', '51g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1480, '6924187839267',3, '\u6d3d\u6d3d\u5580\u5431\u8106\uff08\u9e21\u6c41\u756a\u8304\uff09\u8457\u724751g', '51g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1468, '6919892990051',3, '\u5eb7\u5e08\u50853+2\u82cf\u6253\u997c\u5e72\uff08\u6a31\u6843\u5de7\u514b\u529b\u5473\uff09', '160g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1494, '6900873039005',3, '\u5eb7\u5e08\u5085\u8001\u575b\u9178\u83dc\u725b\u8089\u888b\u9762123g', '123g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1496, '6900873237807',3, '\u5eb7\u5e08\u5085\u888b\u9762\uff08\u6ce1\u6912\u725b\u8089\uff09105g', '105g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1497, '6900873032402',3, '\u5eb7\u5e08\u5085\u888b\u9762\u9178\u8fa3\u725b\u8089109g', '109g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1498, '6900873712793',3, '\u5eb7\u5e08\u5085\u888b\u9762\uff08\u8471\u70e7\u6392\u9aa8\uff09100g', '100g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1501, '6900873715015',3, '\u5eb7\u5e08\u5085\u888b\u9762\u4e94\u8fde\u5305\uff08\u7ea2\u70e7\u725b\u8089\uff09525g', '525g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1502, '6900873710171',3, '\u5eb7\u5e08\u5085\u888b\u9762\uff08\u7ea2\u70e7\u725b\u8089\uff09100g', '100g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1503, '6900873084012',3, '\u5eb7\u5e08\u5085\u5e72\u62cc\u9762\uff08\u7ea2\u70e7\u725b\u8089\uff09122g', '122g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1505, '6900873715411',3, '\u5eb7\u5e08\u5085\u4e94\u8fde\u5305\uff08\u9999\u8fa3\u725b\u8089\uff09510g', '510g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1507, '6900873716210',3, '\u5eb7\u5e08\u5085\u888b\u9762\u4e94\u8fde\u5305\uff08\u9999\u83c7\u7096\u9e21\uff09505g', '505g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1508, '6900873235445',3, '\u5eb7\u5e08\u5085\u597d\u6ecb\u5473\u4e94\u8fde\u5305\uff08\u9999\u8fa3\u725b\u8089\uff09495g', '495g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1510, '6900873059317',3, '\u5eb7\u5e08\u5085\u597d\u6ecb\u5473\u4e94\u8fde\u5305\uff08\u7ea2\u70e7\u725b\u8089\uff09490g', '490g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1513, '6937962120115',3, '\u5eb7\u5e08\u5085\u8d85\u7ea7\u798f\u6ee1\u591a\u4e94\u8fde\u5305\uff08\u7ea2\u70e7\u725b\u8089\uff09', '570g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(812, '6900873714032',3, '\u5eb7\u5e08\u5085\u6876\u9762\uff08\u7ea2\u70e7\u725b\u8089\uff09108g', '108g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1517, '6900873114177',3, '\u5eb7\u5e08\u5085\u6876\u9762\uff08\u9999\u8fa3\u725b\u8089\uff09108g', '108g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1520, '6900873042715',3, '\u5eb7\u5e08\u5085\u6876\u9762\uff08\u9999\u83c7\u7096\u9e21\uff09108g', '108g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1523, '6900873714070',3, '\u5eb7\u5e08\u5085\u9178\u83dc\u725b\u8089\u9762\u6876\u9762125g', '125g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1524, '6900873002177',3, '\u5eb7\u5e08\u5085\u6876\u9762\uff08\u6ce1\u6912\u725b\u8089\uff09110g', '110g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1527, '6900873714216',3, '\u5eb7\u5e08\u5085\u6876\u9762(\u9178\u8fa3\u725b\u8089)115g', '115g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1530, '6900873713936',3, '\u5eb7\u5e08\u5085\u6876\u9762\uff08\u8471\u70e7\u6392\u9aa8\uff09105g', '105g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1549, '6924160712938',3, '\u65e0\u7a77\u76d0\u5c40\u9e21\u7fc512g\uff08\u94dd\u819c\u888b\u88c5\uff09', '12g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1550, '6902890234166',3, '\u53cc\u6c47\u7389\u7c73\u70ed\u72d7\u80a040g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1551, '6902890235088',3, '\u53cc\u6c47\u6da6\u53e3\u9999\u751c\u738b\uff08\u7389\u7c73\u5473\uff0950g', '40g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1552, '6902890236399',3, '\u53cc\u6c47\u8089\u82b1\u80a090g', '90g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(814, '6902890230533',3, '\u53cc\u6c47\u6ce1\u9762\u62cd\u6321\u9999\u80a0270g', '270g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1553, '6939926600121',3, '\u53cc\u6c47\u5cad\u5357\u98ce\u5473\u9999\u80a050g', '50g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1555, '6902890111269',3, '\u53cc\u6c47\u706b\u817f\u80a0190g', '190g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1556, '6902890230182',3, '\u53cc\u6c47\u798f\u7f8e\u706b\u817f\u80a060g', '60g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1559, '6902890230014',3, '\u53cc\u6c47\u975e\u6e05\u771f\u9e21\u8089\u80a070g', '70g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1561, '6902890222217',3, '\u53cc\u6c47\u975e\u6e05\u771f\u9e21\u8089\u80a0270g', '270g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1563, '6902890233923',3, '\u53cc\u6c47Q\u8da3\u513f\u7389\u7c73\u98ce\u5473\u9999\u80a085G', '85g',1)");
        // Code '6902890233909' is stored here under cityCode 3 and in the cityCode 1 block under
        // commodityID 1356. Both names end with an upper-case '85G'.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1565, '6902890233909',3, '\u53cc\u6c47Q\u8da3\u513f\u9999\u8fa3\u80a085G', '85g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1567, '6902890233893',3, '\u53cc\u6c47Q\u8da3\u513f\u8611\u83c7\u9999\u80a085G', '85g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1569, '6902890224457',3, '\u8d85\u5e02\u53cc\u6c47\u738b\u4e2d\u738b\u706b\u817f\u80a0270g', '270g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1572, '6902890023180',3, '\u8d85\u5e02\u53cc\u6c47\u706b\u817f\u80a0400g', '400g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1574, '6902890229995',3, '\u6da6\u53e3\u9999\u751c\u738b\uff08\u7389\u7c73\u98ce\u5473\uff09270g', '270g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1450, '6923450605660',3, '\u7eff\u7bad\u70ab\u51c9\u8584\u83775\u7247\u88c5', '*g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1451, '6923450670804',3, '\u7eff\u7bad\u65e0\u7cd6\u8584\u8377\u7cd6\u82f9\u679c\u5473\u91d1\u5c5e\u74f623.8g', '23.8g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1453, '6923450605455',3, '\u7eff\u7bad\u65e0\u7cd6\u8584\u8377\u7cd6\u7559\u5170\u9999\u8584\u8377\u547350\u7c92\u94c1\u7f50\u88c5', '50\u7c92',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1455, '6923450605950',3, '\u7eff\u7bad\u65e0\u7cd6\u8584\u8377\u7cd6\u51b0\u67e0\u6aac\u8584\u8377\u547320\u7c92', '*g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1458, '6923450601822',3, '\u7eff\u7bad\u7eff\u8336\u8584\u8377\u53e3\u9999\u7cd640\u7c92\u88c5', '*g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1460, '69027215',3, '\u7eff\u7bad\u7eff\u8336\u8584\u8377\u53e3\u9999\u7cd613.5g', '13.5g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1461, '6923450605776',3, '\u7eff\u7bad\u53e3\u9999\u7cd6\u9ec4\u74dc\u8584\u8377\u547340\u7c92', '*kg',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(761, '6924160712389',3, '\u65e0\u7a77\u76d0\u7117\u9e21\u7fc5\u539f\u547365g', '65g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(760, '6924160712600',3, '\u65e0\u7a77\u76d0\u7117\u9e21\u7fc5120g\uff08\u94dd\u819c\u88c5\uff09', '120g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(759, '6924160712334',3, '\u65e0\u7a77\u76d0\u5c40\u9e21\u817f80g\uff08\u900f\u660e\u88c5\uff09', '80g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(758, '6924160712723',3, '\u65e0\u7a77\u76d0\u5c40\u9e21\u817f70g\uff08\u94dd\u819c\u88c5)', '70g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(757, '6924160713218',3, '\u65e0\u7a77\u9999\u8fa3\u9e21\u817f75g', '75g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(756, '6924160712891',3, '\u65e0\u7a77\u7231\u8fa3\u5c0f\u7fc530g\uff08\u94dd\u819c\u88c5\uff09', '30g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(755, '6924160712686',3, '\u65e0\u7a77\u7231\u8fa3\u9e21\u722a100g\uff08\u94dd\u819c\u88c5\uff09', '100g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(754, '6924160712655',3, '\u65e0\u7a77\u7231\u8fa3\u9e21\u7c73100g\uff08\u94dd\u819c\u88c5\uff09', '100g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(753, '6924160712914',3, '\u65e0\u7a77\u7231\u8fa3\u9e21\u7fc5120g\uff08\u94dd\u819c\u88c5\uff09', '120g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(752, '6924160712877',3, '\u65e0\u7a77\u7231\u8fa3\u9e21\u7fc5\uff08\u94dd\u819c\uff0960g', '60g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(707, '6903148132524',3, '\u98d8\u67d4\u4e09\u5408\u4e00\u62a4\u7406\u6d17\u53d1\u9732200ml', '200ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(704, '6903148048788',3, '\u98d8\u67d4\u7117\u6cb9\u62a4\u7406\u6d17\u53d1\u9732200ml', '200ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(702, '6903148030356',3, '\u5bb6\u5ead\u5170\u82b1\u957f\u6548\u6e05\u723d\u6d17\u53d1\u9732\u53bb\u5c51\u578b200ml', '200ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(701, '6903148030455',3, '\u5bb6\u5ead\u5170\u82b1\u957f\u6548\u6d01\u987a\u6d17\u53d1\u9732\u6c34\u6da6\u578b400ml', '400ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(700, '6903148030448',3, '\u5bb6\u5ead\u5170\u82b1\u957f\u6548\u6d01\u987a\u6d17\u53d1\u9732\u6c34\u6da6\u578b200ml', '200ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(699, '6903148044940',3, '\u5bb6\u5ead\u8336\u6811\u957f\u6548\u67d4\u987a\u6d17\u53d1\u9732\u53bb\u5c51\u578b400ml', '400ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(696, '6903148048986',3, '\u98d8\u67d4\u6ecb\u6da6\u53bb\u5c51\u6d17\u53d1\u9732400ml', '400ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(693, '6903148048979',3, '\u98d8\u67d4\u6ecb\u6da6\u53bb\u5c51\u6d17\u53d1\u9732200ml', '200ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(691, '6903148132531',3, '\u98d8\u67d4\u4e09\u5408\u4e00\u62a4\u7406\u6d17\u53d1\u9732400ml', '400ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(690, '6903148048955',3, '\u98d8\u67d4\u7117\u6cb9\u53bb\u5c51\u6d17\u53d1\u9732400ml', '400ml',1)");
        // minNum is 10, the largest value in this table, with specfication '5ml'. A text
        // comparison ranks '10' below '2', so minNum > 5 misses this row unless minNum is cast to
        // INTEGER.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(680, '6903148160527',3, '\u7eff\u98d8\u67d4\u6d17\u53d1\u97325ml', '5ml',10)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(618, '6901236371725',3, '\u7ef4\u8fbe\u7ecf\u5178\u9910\u5dfe\uff0810\u5c0f\u5305\uff09V0036', '10\u5305',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(617, '6901236380017',3, '\u7ef4\u8fbe\u9910\u5dfe\u7eb8\uff0810\u5c0f\u5305\uff09', '10\u5305',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(609, '6901236376997',3, '\u7ef4\u8fbe\u96c5\u81f4\u7ea2\u8272\u5377\u7eb8\uff0810\u5377\uff09', '10\u5377',1)");
        // minNum 5 for this row, and the next row uses 8. Both are stored as single-character
        // text, so they compare in the expected numeric order only because they have one digit
        // each.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(606, '6901236380307',3, '\u7ef4\u8fbe\u5a01\u724c\u9762\u5dfe\u7eb8\uff08\u76d2\u88c5\uff09', '1\u76d2',5)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(605, '6901236379011',3, '\u7ef4\u8fbe100\u62bd\u9762\u5dfe\u7eb8', '1\u76d2',8)");
        // name is the digits '6934660517544' followed by a trailing space. A test of name =
        // '6934660517544' does not match this row unless the value is trimmed first.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(601, '6934660517544',3, '6934660517544 ', '8\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(600, '6934660515250',3, '\u82cf\u83f2\u52a8\u65e5\u6d01\u536b\u751f\u5dfe10\u7247', '10\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(599, '6934660528526',3, '\u82cf\u83f2\u5f39\u529b\u8d34\u8eab\u591c\u7528\u6d01\u7ffc5+1\u7247', '6\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(598, '6934660528557',3, '\u82cf\u83f2\u68c9\u719f\u7761\u591c\u7528\u536b\u751f\u5dfe10\u7247', '10\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(597, '6934660520520',3, '\u82cf\u83f2\u5f39\u529b\u8d34\u8eab\u6781\u85840.1\u591c\u7528\u6d01\u7ffc\u578b7\u7247', '7\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(596, '6934660516714',3, '\u82cf\u83f2\u7acb\u4f53\u62a4\u56f4\u68c9410\u591c\u7528\u536b\u751f\u5dfe4\u7247', '4\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1433, '6902538006100',3, '\u8109\u52a8\u8292\u679c\u53e3\u5473\u996e\u6599600ml', '600ml',1)");
        // The code differs from an earlier cityCode 3 row only in its last digits, and each code
        // is compared as a whole string, so the two rows are unrelated for any equality lookup.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1441, '6956367338666',3, '\u738b\u8001\u5409\u51c9\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1542, '6926892565080',3, '\u94f6\u9e6d\u597d\u7ca5\u9053\u83b2\u5b50\u7389\u7c73\u7ca5280g', '280g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1544, '6926892568081',3, '\u94f6\u9e6d\u597d\u7ca5\u9053\u6930\u5976\u71d5\u9ea6\u7ca5280g', '280g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1546, '6926892567084',3, '\u94f6\u9e6d\u597d\u7ca5\u9053\u858f\u4ec1\u7ea2\u8c46\u7ca5280g', '280g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1548, '6926892501033',3, '\u94f6\u9e6d\u597d\u7ca5\u9053\u7d2b\u85af\u7d2b\u7c73\u7ca5280g', '280g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1398, '6921294398823',3, '\u5eb7\u5e08\u5085\u51b0\u7ea2\u83362L', '2L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1400, '6921294389371',3, '\u5eb7\u5e08\u5085\u51b0\u7cd6\u96ea\u68a81L', '1L',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1402, '6921294357639',3, '\u5eb7\u5e08\u5085\u8702\u871c\u67da\u5b50500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1403, '6921294353433',3, '\u5eb7\u5e08\u5085\u6d77\u6676\u67e0\u6aac500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1405, '6920459998342',3, '\u5eb7\u5e08\u5085\u52b2\u51c9\u51b0\u7ea2\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1407, '6921294358674',3, '\u5eb7\u5e08\u5085\u7ecf\u5178\u5976\u8336\u70bc\u4e73\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1409, '6921294358698',3, '\u5eb7\u5e08\u5085\u7ecf\u5178\u5976\u8336\u9999\u6d53\u5473500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1413, '6921294392401',3, '\u5eb7\u5e08\u5085\u4e4c\u9f99\u8336500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1415, '6921294357653',3, '\u5eb7\u5e08\u5085\u7af9\u8517\u9a6c\u8e44500ml', '500ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1381, '6956416200012',3, '\u7f8e\u6c41\u6e90\u679c\u7c92\u6a59310ml', '310ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1383, '6956416200289',3, '\u7f8e\u6c41\u6e90\u5976\u4f18\u8292\u679c\u5473450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1385, '6956416200319',3, '\u7f8e\u6c41\u6e90\u679c\u7c92\u5976\u4f18\uff08\u871c\u6843\u5473\uff09450ml', '450ml',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1444, '6924187839236',3, '\u6d3d\u6d3d\u5580\u5431\u8106\u85af\u7247\u97e9\u5f0f\u6ce1\u83dc35g', '35g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1533, '6900873714636',3, '\u5eb7\u5e08\u5085\u6876\u9762\uff08\u9c9c\u867e\u9c7c\u677f\uff09103g', '103g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1535, '6900873711598',3, '\u5eb7\u5e08\u5085\u888b\u9762\uff08\u9999\u83c7\u7096\u9e21\uff0998g', '98g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1538, '6900873710393',3, '\u5eb7\u5e08\u5085\u888b\u9762\uff08\u9999\u8fa3\u725b\u8089\uff09107g', '107g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(903, '6917878045139',3, '105g\u96c0\u5de2\u5496\u55611+2\u7279\u6d537P*15g', '15g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1577, '6917878045467',3, '\u96c0\u5de2\u5976\u9999\u5496\u55617\u676f*15g', '15g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1579, '6917878044767',3, '\u96c0\u5de2\u539f\u5473\u5496\u55617\u676f*15g', '15g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1462, '6923450658048',3, '\u65e0\u7cd6\u53e3\u9999\u7cd6\u5954\u6d8c\u897f\u74dc\u547312\u7247\u88c5', '12\u7247',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1464, '6923450658079',3, '\u6fc0\u9177\u8584\u8377\u5473\u65e0\u7cd6\u53e3\u9999\u7cd632g', '32g',1)");
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1466, '6923450658925',3, '\u9b45\u5e7b\u84dd\u8393\u5473\u65e0\u7cd6\u53e3\u9999\u7cd632g', '32g',1)");
        // Last insert. When onCreate returns, SQLiteOpenHelper commits the transaction holding the
        // table and all 601 rows and records version 1 in the file, so later opens skip onCreate.
        db.execSQL("insert into t_RelationCommoditys(commodityID, commodityCode,cityCode, name, specfication, minNum) values(1388, '6920476665319',3, '\u53ef\u53e3\u53ef\u4e50\u96f6\u5ea6500ml', '500ml',1)");
    }

    /**
     * SQLiteOpenHelper calls this only when the version stored in the file is lower than the
     * version passed to the constructor. With the constructor fixed at 1, it is not reached for
     * files created by this helper. If that version is ever raised, existing files go through this
     * empty body: they keep their old table and rows, and onCreate is not run again for them.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
