/*
 * Moves a player onto the red or blue team of the arena they are playing in, then tells everyone
 * in that arena the new counts and asks the game handler to try starting. joinTeam checks four
 * things in order: the player is in a game, the arena exists, the arena has teams enabled, and the
 * player is not yet ready when readiness is used. Each failed check sends one message and stops.
 * Membership is kept in the arena handler's shared per-arena sets of player names, which this code
 * creates on first use.
 */
package me.AlreNex.SimpleSpleef.handlers.util;

import java.util.HashSet;

import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.handlers.SSArenaHandler;
import me.AlreNex.SimpleSpleef.handlers.SSGameHandler;
import me.AlreNex.SimpleSpleef.handlers.SSPlayerHandler;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class Team
{
    public static void joinTeam(Player p, String color)
    {
        if (SSGameHandler.getInstance().isInGame(p))
        {
            String arena = SSArenaHandler.getInstance().getArena(p);
            if (SSSettings.getInstance().arenaExist(arena))
            {
                if (SSSettings.getInstance().getBoolean(arena, "teams"))
                {
                    // The switch is allowed when the arena does not use readiness, has no ready
                    // set yet, or does not list the player's name; only a ready player in an arena
                    // that uses readiness is refused.
                    if (!SSSettings.getInstance().getBoolean(arena, "useReady") || !SSArenaHandler.getInstance().ready.containsKey(arena) || !SSArenaHandler.getInstance().ready.get(arena).contains(p.getName()))
                    {
                        // Both sets are created here, before any later lookup, so the get calls on
                        // redTeam and blueTeam below never return null for this arena.
                        if (!SSArenaHandler.getInstance().redTeam.containsKey(arena))
                            SSArenaHandler.getInstance().redTeam.put(arena, new HashSet<String>());
                        if (!SSArenaHandler.getInstance().blueTeam.containsKey(arena))
                            SSArenaHandler.getInstance().blueTeam.put(arena, new HashSet<String>());
                    
                        if (color.equalsIgnoreCase("Blue"))
                        {
                            // A player already on blue returns early, with no broadcast and no
                            // start attempt. A player on red is first removed from red, so the
                            // name ends up in only one of the two sets.
                            if (SSArenaHandler.getInstance().isOnBlue(p))
                            {
                                p.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are already on the Blue team.");
                                return;
                            }
                            else if (SSArenaHandler.getInstance().isOnRed(p))
                                SSArenaHandler.getInstance().redTeam.get(arena).remove(p.getName());

                            if (!SSArenaHandler.getInstance().blueTeam.get(arena).contains(p.getName()))
                                SSArenaHandler.getInstance().blueTeam.get(arena).add(p.getName());
                        }
                        else if (color.equalsIgnoreCase("Red"))
                        {
                            if (SSArenaHandler.getInstance().isOnRed(p))
                            {
                                p.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are already on the Red team.");
                                return;
                            }
                            else if (SSArenaHandler.getInstance().isOnBlue(p))
                            {
                                SSArenaHandler.getInstance().blueTeam.get(arena).remove(p.getName());
                            }
                            
                            if (!SSArenaHandler.getInstance().redTeam.get(arena).contains(p.getName()))
                                SSArenaHandler.getInstance().redTeam.get(arena).add(p.getName());
                        }
                        else
                        {
                            // A color other than blue or red, ignoring case, ends here before any
                            // count or start attempt. Accepted colors are echoed in the broadcast
                            // exactly as typed.
                            p.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Invalid team '" + color + "'.");
                            return;
                        }

                        int red = SSArenaHandler.getInstance().redTeam.get(arena).size();
                        int blue = SSArenaHandler.getInstance().blueTeam.get(arena).size();

                        // Counts arena members found in neither set. For example, five players
                        // with two on red and one on blue gives two unchosen; the joining player
                        // is already counted in a team.
                        int noteam = 0;
                        for (String s : SSArenaHandler.getInstance().arenas.get(arena))
                        {
                            Player pl = Bukkit.getServer().getPlayer(s);
                            if (!SSArenaHandler.getInstance().isOnRed(pl) && !SSArenaHandler.getInstance().isOnBlue(pl))
                                noteam++;
                        }

                        // Only spleefers whose names are listed in this arena get the join message
                        // and the counts line.
                        for (Player pl : SSPlayerHandler.getInstance().getSpleefers())
                        {
                            if (SSArenaHandler.getInstance().arenas.get(arena).contains(pl.getName()))
                            {
                                pl.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + p.getName() + " has joined the " + color + " team!");
                                pl.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Red: " + red + " Blue: " + blue + " Unchosen: " + noteam);
                            }
                        }

                        // tryStart runs after every successful join or switch, so a team change
                        // may be what starts the game; the game handler decides whether it does.
                        SSGameHandler.getInstance().tryStart(arena);
                    }
                    else
                        p.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You may not switch teams after you are ready.");
                }
                else
                    p.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "This arena does not have teams enabled.");
            }
            else
                p.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "Arena not found.");
        }
        else
            p.sendMessage(SSSettings.getInstance().title + ChatColor.GRAY + "You are not in a game.");
    }
}
