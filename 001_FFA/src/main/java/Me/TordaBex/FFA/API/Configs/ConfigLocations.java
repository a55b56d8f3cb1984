package Me.TordaBex.FFA.API.Configs;

/**
 * locations.yml of the data folder. Created on first call; later calls return that same instance.
 */
public class ConfigLocations extends ConfigYaml {

    private static ConfigLocations instance;

    private ConfigLocations() {
        super("locations.yml");
    }

    public static ConfigLocations get() {
        if (instance == null) {
            instance = new ConfigLocations();
        }
        return instance;
    }
}
