/*
 * Plugin entry point that builds one LaunchPadManager on enable, which loads the stored pads, and
 * shares it with the event listener and with the launch command's executor and tab completer.
 */
package com.quaviren.launchpads;

import org.bukkit.plugin.java.JavaPlugin;

public class LaunchPadsPlugin extends JavaPlugin {
    private LaunchPadManager launchPadManager;

    @Override
    public void onEnable() {
        this.launchPadManager = new LaunchPadManager(this);

        getServer().getPluginManager().registerEvents(new LaunchPadListener(launchPadManager), this);
        LaunchPadCommand command = new LaunchPadCommand(this, launchPadManager);
        // The launch command must be declared in plugin.yml, since getCommand returns null for
        // undeclared commands.
        getCommand("launch").setExecutor(command);
        getCommand("launch").setTabCompleter(command);

        getLogger().info("LaunchPads enabled.");
    }

    @Override
    public void onDisable() {
        getLogger().info("LaunchPads disabled.");
    }

    public LaunchPadManager getLaunchPadManager() {
        return launchPadManager;
    }
}
