/*
 * Declares the three objects a storage component must hand out; subclasses choose how each is made
 * and whether it is shared.
 */
package unnamed;

/**
 * Base of storage components: gives access to the cache, the handler and data factories.
 */
public abstract class BaseStorageComponent {

    public abstract Cache getCache();

    public abstract StorageHandler getHandler();

    public abstract DataFactory getDataFactory();
}
