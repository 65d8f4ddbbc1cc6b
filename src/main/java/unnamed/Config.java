package unnamed;

/**
 * Configuration object handed out by {@link ConfigHolder}.
 */
public class Config {
}
