/*
 * Builds one StorageComponent from fixed parts before each test. The tests check by identity which
 * getters return one shared object and how each part keeps the values given to the constructor.
 * They read package-visible fields of Cache, DataFactory and StorageHandler directly, so those
 * fields must stay reachable from this package.
 */
package unnamed;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Tests how {@link StorageComponent} shares and wires its parts.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageComponentTest {

    private Context context;
    /**
     * JUnit 4 makes a new test instance for each test, so every test gets fresh parts.
     */
    private final Repository repository = new Repository();
    private final Clock clock = new Clock();
    private final StorageConfig config = new StorageConfig();
    private StorageComponent component;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        component = new StorageComponent(context, repository, clock, config, new MonitorConfig());
    }

    @Test
    public void cacheAndHandlerAreSharedButDataFactoryIsNewEachCall() {
        assertSame(component.getCache(), component.getCache());
        assertSame(component.getHandler(), component.getHandler());
        // Cache and handler are kept after the first call, but each call to getDataFactory builds
        // a new factory.
        assertNotSame(component.getDataFactory(), component.getDataFactory());
    }

    @Test
    public void partsAreWiredFromGivenValues() {
        Cache cache = component.getCache();
        assertSame(context, cache.context);
        assertSame(clock, cache.clock);
        assertSame(config, cache.config);

        DataFactory dataFactory = component.getDataFactory();
        assertSame(repository, dataFactory.repository);
        assertSame(repository, dataFactory.fetcher.repository);
        assertSame(clock, dataFactory.fetcher.clock);
        assertSame(config, dataFactory.fetcher.config);

        StorageHandler handler = component.getHandler();
        assertSame(context, handler.context);
        assertSame(repository, handler.dataFactory.repository);
        // The handler's factory and dataFactory come from separate calls and so are different
        // objects, yet they share one fetcher.
        assertSame(dataFactory.fetcher, handler.dataFactory.fetcher);
    }
}
