package Me.TordaBex.FFA.API.Configs;

/**
 * stats.yml of the data folder. Created on first call; later calls return that same instance.
 */
public class ConfigStats extends ConfigYaml {

    private static ConfigStats instance;

    private ConfigStats() {
        super("stats.yml");
    }

    public static ConfigStats get() {
        if (instance == null) {
            instance = new ConfigStats();
        }
        return instance;
    }
}
