/*
 * Holds an Android Context and a DataFactory in two public final fields that only the constructor
 * sets.
 */
package unnamed;

import android.content.Context;

/**
 * Handles storage work with a context and a data factory.
 */
public class StorageHandler {

    public final Context context;
    public final DataFactory dataFactory;

    public StorageHandler(Context context, DataFactory dataFactory) {
        this.context = context;
        this.dataFactory = dataFactory;
    }
}
