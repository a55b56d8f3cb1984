package Me.TordaBex.FFA.API.Configs;

/**
 * inventory.yml of the data folder. Created on first call; later calls return that same instance.
 */
public class ConfigInventory extends ConfigYaml {

    private static ConfigInventory instance;

    private ConfigInventory() {
        super("inventory.yml");
    }

    public static ConfigInventory get() {
        if (instance == null) {
            instance = new ConfigInventory();
        }
        return instance;
    }
}
