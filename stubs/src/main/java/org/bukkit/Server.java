// Stand-in for the Paper server: loads the plug-in that plugin.yml names, then runs console lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final File pluginsFolder;
    private final PrintStream out;
    private final World world;
    private final CommandSender console;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, Command> commands = new HashMap<>();
    private final Map<String, Player> players = new HashMap<>();
    private JavaPlugin plugin;

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        this.world = new World("world", out);
        this.console = new CommandSender("CONSOLE", out, true);
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && server.run(line); line = in.readLine()) { }
        server.stop();
    }

    @SuppressWarnings("unchecked")
    public void start() throws ReflectiveOperationException {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        String name = (String) description.get("name");
        ((Map<String, Object>) description.get("commands")).keySet().forEach(command -> commands.put(command, new Command()));
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.init(this, name, new File(pluginsFolder, name));
        // Unlike Paper, the plug-in gets no onLoad call before onEnable.
        plugin.onEnable();
    }

    /**
     * Only onDisable runs here, while Paper also unregisters the plug-in's listeners and cancels
     * its tasks when it disables it.
     */
    public void stop() { plugin.onDisable(); }
    public PrintStream getConsole() { return out; }
    public PluginManager getPluginManager() { return pluginManager; }
    public Command getCommand(String name) { return commands.get(name); }

    /** Runs one console line; false for stop. A tab line keeps its trailing empty word. */
    public boolean run(String line) {
        if (line.isBlank()) return true;
        String[] words = line.split(" ", line.startsWith("tab ") ? -1 : 0);
        try {
            switch (words[0]) {
                case "stop" -> { return false; }
                case "setblock" -> world.setType(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Integer.parseInt(words[3]), Material.valueOf(words[4].toUpperCase()));
                case "tp" -> player(words[1]).teleport(new Location(world, Double.parseDouble(words[2]), Double.parseDouble(words[3]), Double.parseDouble(words[4]),
                        words.length > 6 ? Float.parseFloat(words[5]) : 0, words.length > 6 ? Float.parseFloat(words[6]) : 0));
                case "op" -> player(words[1]).setOp(true);
                case "as", "tab" -> dispatch(player(words[1]), Arrays.copyOfRange(words, 2, words.length), words[0].equals("tab"));
                case "step" -> {
                    Player player = player(words[1]);
                    pluginManager.callEvent(new PlayerInteractEvent(player, Action.PHYSICAL, player.getLocation().getBlock()));
                    out.println(player.getName() + " velocity " + player.getVelocity());
                }
                default -> dispatch(console, words, false);
            }
        } catch (Exception e) {
            out.println("Error: " + e);
        }
        return true;
    }

    private Player player(String name) {
        return players.computeIfAbsent(name, n -> new Player(n, out, new Location(world, 0, 64, 0, 0, 0)));
    }

    private void dispatch(CommandSender sender, String[] words, boolean tab) {
        Command command = commands.get(words[0].toLowerCase());
        String[] args = Arrays.copyOfRange(words, 1, words.length);
        if (command == null) {
            out.println("Unknown command: " + words[0]);
        } else if (tab) {
            out.println(command.tabComplete(sender, words[0], args));
        } else {
            // The executor's boolean is dropped here, while Paper prints the command's plugin.yml
            // usage when the executor returns false.
            command.execute(sender, words[0], args);
        }
    }
}
