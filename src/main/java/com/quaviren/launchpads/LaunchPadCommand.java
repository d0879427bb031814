/*
 * Implements the admin launch command and its tab completion. It checks permission, dispatches on
 * the first argument, and turns set, remove, list and reload requests into calls on the shared
 * LaunchPadManager, which owns the stored pads and the data file. Set and remove locate a pressure
 * plate from the player's position or line of sight, then pass that block's location to the
 * manager, which derives the pad key from it. All feedback goes to the sender as
 * MiniMessage-formatted text, and the same permission gates both execution and suggestions.
 */
package com.quaviren.launchpads;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.minimessage.MiniMessage;

import org.bukkit.Location;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;
import org.bukkit.entity.Player;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class LaunchPadCommand implements CommandExecutor, TabCompleter {
    /**
     * Shared parser that turns the tagged strings below, such as <red>...</red>, into Adventure
     * components before sending.
     */
    private final MiniMessage miniMessage = MiniMessage.miniMessage();
    private final LaunchPadManager launchPadManager;
    /**
     * Required by both onCommand and onTabComplete; without it a sender gets a refusal message and
     * no suggestions.
     */
    private static final String PERMISSION = "quaviren.launch.admin";

    public LaunchPadCommand(LaunchPadsPlugin plugin, LaunchPadManager launchPadManager) {
        this.launchPadManager = launchPadManager;
    }

    @Override
    public boolean onCommand(@NotNull CommandSender sender, @NotNull Command command, @NotNull String label, @NotNull String[] args) {
        // Permission is checked before the arguments are read, so a sender without it never sees
        // the usage text.
        if (!sender.hasPermission(PERMISSION)) {
            sender.sendMessage(miniMessage.deserialize("<red>You do not have permission to use this command.</red>"));
            return true;
        }

        if (args.length == 0) {
            sendUsage(sender);
            return true;
        }

        // Subcommand matching is case-insensitive, and unknown names fall through to the usage
        // listing.
        String sub = args[0].toLowerCase();
        switch (sub) {
            case "set":
                handleSet(sender, args);
                break;
            case "remove":
                handleRemove(sender, args);
                break;
            case "list":
                handleList(sender);
                break;
            case "reload":
                handleReload(sender);
                break;
            default:
                sendUsage(sender);
                break;
        }
        // Always reports success to Bukkit because every path has already messaged the sender;
        // returning false would make Bukkit also print the command's usage from plugin.yml.
        return true;
    }

    private void handleSet(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(miniMessage.deserialize("<red>Only players can set launch pads.</red>"));
            return;
        }

        // First tries the block at the player's feet, which is where a plate is when the player
        // stands on it, then falls back to the block the player is looking at within 5 blocks.
        Block block = player.getLocation().getBlock();
        if (!LaunchPadManager.isPressurePlate(block.getType())) {
            block = player.getTargetBlockExact(5);
        }

        // The null check covers the case where nothing is targeted within range.
        if (block == null || !LaunchPadManager.isPressurePlate(block.getType())) {
            player.sendMessage(miniMessage.deserialize("<red>You must be standing on or looking at a pressure plate!</red>"));
            return;
        }

        // Defaults used when optional arguments are omitted; they match the defaults
        // LaunchPadManager.reload applies to fields missing from the file.
        double vertical = 1.5;
        double horizontal = 2.0;
        String sound = "ENTITY_FIREWORK_ROCKET_LAUNCH";
        String particle = "EXPLOSION";

        // Arguments are positional, so a horizontal value can only follow a vertical one; e.g.
        // /launch set 2 3 gives vertical 2.0 and horizontal 3.0 with the default sound and
        // particle.
        if (args.length >= 2) {
            try {
                vertical = Double.parseDouble(args[1]);
            } catch (NumberFormatException e) {
                // A bad number aborts the whole command before anything is stored.
                player.sendMessage(miniMessage.deserialize("<red>Invalid vertical power value.</red>"));
                return;
            }
        }

        if (args.length >= 3) {
            try {
                horizontal = Double.parseDouble(args[2]);
            } catch (NumberFormatException e) {
                player.sendMessage(miniMessage.deserialize("<red>Invalid horizontal power value.</red>"));
                return;
            }
        }

        if (args.length >= 4) {
            // Sound and particle names are uppercased but not checked against any registry here,
            // so any text is stored.
            sound = args[3].toUpperCase();
        }
        if (args.length >= 5) {
            particle = args[4].toUpperCase();
        }

        // The block's location rather than the player's is passed so the manager keys the pad by
        // integer block coordinates; setting on an existing pad replaces its values.
        Location loc = block.getLocation();
        launchPadManager.addLaunchPad(loc, vertical, horizontal, sound, particle);
        player.sendMessage(miniMessage.deserialize("<green>Successfully set launch pad at " + loc.getWorld().getName() + " (" + loc.getBlockX() + ", " + loc.getBlockY() + ", " + loc.getBlockZ() + ") [v: " + vertical + ", h: " + horizontal + "]!</green>"));
    }

    private void handleRemove(CommandSender sender, String[] args) {
        if (!(sender instanceof Player player)) {
            sender.sendMessage(miniMessage.deserialize("<red>Only players can remove launch pads.</red>"));
            return;
        }

        // Located the same way as in handleSet, so the block matches the one whose location was
        // stored when the pad was set.
        Block block = player.getLocation().getBlock();
        if (!LaunchPadManager.isPressurePlate(block.getType())) {
            block = player.getTargetBlockExact(5);
        }

        if (block == null || !LaunchPadManager.isPressurePlate(block.getType())) {
            player.sendMessage(miniMessage.deserialize("<red>You must be standing on or looking at a launch pad pressure plate!</red>"));
            return;
        }

        Location loc = block.getLocation();
        // removeLaunchPad returns false when no pad is stored for this block, which includes an
        // ordinary plate that was never registered.
        if (launchPadManager.removeLaunchPad(loc)) {
            player.sendMessage(miniMessage.deserialize("<green>Launch pad removed successfully!</green>"));
        } else {
            player.sendMessage(miniMessage.deserialize("<red>No launch pad found at this location.</red>"));
        }
    }

    private void handleList(CommandSender sender) {
        // Works on the copy the manager returns, whose iteration order is unspecified; no player
        // check is made, so the console can list too.
        Map<String, LaunchPadData> pads = launchPadManager.getAllLaunchPads();
        if (pads.isEmpty()) {
            sender.sendMessage(miniMessage.deserialize("<yellow>No launch pads registered.</yellow>"));
            return;
        }

        sender.sendMessage(miniMessage.deserialize("<gold><bold>Registered Launch Pads (" + pads.size() + "):</bold></gold>"));
        for (Map.Entry<String, LaunchPadData> entry : pads.entrySet()) {
            LaunchPadData data = entry.getValue();
            // Each line shows the stored key in world,x,y,z form with the powers and sound; the
            // particle name is not printed.
            sender.sendMessage(miniMessage.deserialize("<gray>- <yellow>" + entry.getKey() + "</yellow>: vertical=<aqua>" + data.verticalPower() + "</aqua>, horizontal=<aqua>" + data.horizontalPower() + "</aqua>, sound=<green>" + data.soundName() + "</green></gray>"));
        }
    }

    private void handleReload(CommandSender sender) {
        // Discards the in-memory pads and rereads launchpads.yml, so edits made to the file by
        // hand take effect.
        launchPadManager.reload();
        sender.sendMessage(miniMessage.deserialize("<green>Launch pad system reloaded successfully!</green>"));
    }

    private void sendUsage(CommandSender sender) {
        sender.sendMessage(miniMessage.deserialize("<gold><bold>LaunchPad Commands:</bold></gold>"));
        sender.sendMessage(miniMessage.deserialize("<gray>/launch set [vertical] [horizontal] [sound] [particle]</gray>"));
        sender.sendMessage(miniMessage.deserialize("<gray>/launch remove</gray>"));
        sender.sendMessage(miniMessage.deserialize("<gray>/launch list</gray>"));
        sender.sendMessage(miniMessage.deserialize("<gray>/launch reload</gray>"));
    }

    @Nullable
    @Override
    public List<String> onTabComplete(@NotNull CommandSender sender, @NotNull Command command, @NotNull String alias, @NotNull String[] args) {
        // Suggestions follow the same permission as execution.
        if (!sender.hasPermission(PERMISSION)) {
            return List.of();
        }

        // Only the subcommand is filtered by what has been typed; the value suggestions below are
        // returned whole for each argument position of set.
        if (args.length == 1) {
            return filter(List.of("set", "remove", "list", "reload"), args[0]);
        }
        if (args.length == 2 && args[0].equalsIgnoreCase("set")) {
            return List.of("1.5", "2.0", "2.5");
        }
        if (args.length == 3 && args[0].equalsIgnoreCase("set")) {
            return List.of("2.0", "3.0", "4.0");
        }
        if (args.length == 4 && args[0].equalsIgnoreCase("set")) {
            return List.of("ENTITY_FIREWORK_ROCKET_LAUNCH", "ENTITY_ENDER_DRAGON_FLAP", "BLOCK_ANVIL_LAND");
        }
        if (args.length == 5 && args[0].equalsIgnoreCase("set")) {
            return List.of("EXPLOSION", "FIREWORK", "FLAME");
        }
        return List.of();
    }

    /**
     * Case-insensitive prefix match that keeps option order; e.g. input "RE" keeps remove and
     * reload, and an empty input keeps all four.
     */
    private List<String> filter(List<String> options, String input) {
        List<String> result = new ArrayList<>();
        for (String opt : options) {
            if (opt.toLowerCase().startsWith(input.toLowerCase())) result.add(opt);
        }
        return result;
    }
}
