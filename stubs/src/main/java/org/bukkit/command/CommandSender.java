// Stand-in for the Paper API: the console or a player; it has every permission when op, none otherwise, and prints what it is sent.
package org.bukkit.command;

import java.io.PrintStream;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

public class CommandSender {
    private final String name;
    protected final PrintStream out;
    private boolean op;

    public CommandSender(String name, PrintStream out, boolean op) { this.name = name; this.out = out; this.op = op; }
    public String getName() { return name; }
    public void setOp(boolean op) { this.op = op; }
    public boolean hasPermission(String permission) { return op; }

    /** The console prints the plain text; a player prints it behind its name. */
    public void sendMessage(Component message) {
        String text = PlainTextComponentSerializer.plainText().serialize(message);
        out.println(this instanceof org.bukkit.entity.Player ? "[" + name + "] " + text : text);
    }
}
