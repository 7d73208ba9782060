package me.AlreNex.SimpleSpleef.handlers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.AlreNex.SimpleSpleef.SSData;
import me.AlreNex.SimpleSpleef.SSSettings;
import me.AlreNex.SimpleSpleef.SSTimer;
import me.AlreNex.SimpleSpleef.handlers.util.Arena;
import me.AlreNex.SimpleSpleef.util.FireworkEffectPlayer;

import org.bukkit.Bukkit;
import org.bukkit.Color;
import org.bukkit.FireworkEffect;
import org.bukkit.entity.Player;

/**
 * Starts, checks and ends games, using the arena state held in SSArenaHandler.
 */
public class SSGameHandler {

	//instance
	public static SSGameHandler instance = new SSGameHandler();
	public static SSGameHandler getInstance() { return instance; }	
	
	
	//checks if a player is in a game
	public boolean isInGame(Player player) {
		// Same lookup as SSArenaHandler.getArena, reduced to a yes or no.
		for (String arena : SSArenaHandler.getInstance().arenas.keySet()) {        	        	         
			if (SSArenaHandler.getInstance().arenas.get(arena).contains(player.getName())) return true;
		}		
		return false;
	}
	
	//checks games
	public void updateGame(String arenaName) {
		//'arenaName' = name of the arena being called to check
		//'teams' = whether or not the arena uses teams or not
		final boolean teams = SSSettings.getInstance().getBoolean(arenaName, "teams");

		// An entry in SSTimer.games marks the countdown phase. startGame puts it there.
		if (SSTimer.getInstance().games.containsKey(arenaName)) return;	//don't check anything if it is the countdown phase
		// If both teams are empty, endGame is called twice. The second call returns at once,
		// because the first set gameStarted to false. In normal mode, zero players left also ends
		// the game.
		if (!SSArenaHandler.getInstance().gameStarted.get(arenaName)) return;	//don't check anything if there is no game

		//if the arena is using team mode
		if (teams) {
			//if the blue team is empty, the red team won
			if (SSArenaHandler.getInstance().blueTeam.containsKey(arenaName)) 
				if (SSArenaHandler.getInstance().blueTeam.get(arenaName).isEmpty())
					endGame(arenaName);
			//if the red team is empty, the blue team won
			if (SSArenaHandler.getInstance().redTeam.containsKey(arenaName)) 
				if (SSArenaHandler.getInstance().redTeam.get(arenaName).isEmpty())
					endGame(arenaName);	
		}
		//if the arena is normal mode
		else {
			//if there is 1 player left, the game ends
			if (SSArenaHandler.getInstance().arenas.get(arenaName).size() <= 1) 
				endGame(arenaName);
		}  	
	}

	//starts a game in an arena
	public void startGame(String arenaName) {
		//'arenaName' = name of the arena to start
		//'countdownTime' = length of the countdown before the game
		//'timeLimit' = amount of time a game is set to last
		final int countdownTime = SSSettings.getInstance().getInteger(arenaName, "countdownTime")+1;
		final int timeLimit = SSSettings.getInstance().getInteger(arenaName, "timeLimit");
		if (!SSArenaHandler.getInstance().redTeam.containsKey(arenaName)) SSArenaHandler.getInstance().redTeam.put(arenaName, new HashSet<String>());
		if (!SSArenaHandler.getInstance().blueTeam.containsKey(arenaName)) SSArenaHandler.getInstance().blueTeam.put(arenaName, new HashSet<String>());

		//set gear for the spleefers in this arena
		for (Player player : SSPlayerHandler.getInstance().getSpleefers()) {
			// Gear is given only to spleefers whose name is in this arena's set.
			if (SSArenaHandler.getInstance().arenas.get(arenaName).contains(player.getName()))
				SSPlayerHandler.getInstance().setGear(arenaName, player);
		}
		
		SSTimer.getInstance().lobbyCountdown();
		// A limit of -1 is stored unchanged. Any other limit gets one extra, so 120 becomes 121.
		if (timeLimit!=-1) SSTimer.getInstance().runningGames.put(arenaName, timeLimit+1);
		else SSTimer.getInstance().runningGames.put(arenaName, timeLimit);		
		SSTimer.getInstance().games.put(arenaName, countdownTime);	
	}

	//ends a game in an arena
	public void endGame(String arenaName) {
		//'arenaName' = the name of the arena to end
		//'teams' = whether or not the arena uses teams or not
		//'winner' = the character variable of the winner
		//'players' = the characters inside the arena
		final boolean teams = SSSettings.getInstance().getBoolean(arenaName, "teams");
		final FireworkEffectPlayer fplayer = new FireworkEffectPlayer();
		FireworkEffect effect = null;
		String winner = null;
		List<String> players = new ArrayList<String>();

		//checks to clear games if they exist, also for a game stopped during its countdown
		if (SSTimer.getInstance().games.containsKey(arenaName)) 
			SSTimer.getInstance().games.remove(arenaName);	
		if (SSTimer.getInstance().runningGames.containsKey(arenaName)) 
			SSTimer.getInstance().runningGames.remove(arenaName);			

		// Only a started game is ended. This also makes repeat calls do nothing.
		if (!SSArenaHandler.getInstance().gameStarted.containsKey(arenaName)) return;
		if (!SSArenaHandler.getInstance().gameStarted.get(arenaName)) return;
		
		//remove all the ready players
		if (SSSettings.getInstance().getBoolean(arenaName, "useReady")) {
			if (SSArenaHandler.getInstance().ready.containsKey(arenaName)) SSArenaHandler.getInstance().ready.get(arenaName).clear();
		}

		//form of ending the game relies on if they are not using teams
		if (!teams) {
			//find the winner by looping through the set and see who is the last player
			for (String playerName : SSArenaHandler.getInstance().arenas.get(arenaName)) {
				// Every remaining player is collected. A winner is named only when exactly one
				// remains, and getPlayer expects each name to be online.
				final Player player = Bukkit.getServer().getPlayer(playerName);	        
				//add every player to the players array
				players.add(player.getName());
				//if there is only 1 player left, that means there is a winner
				if (SSArenaHandler.getInstance().arenas.get(arenaName).size() == 1 ) {
					winner = playerName;
					//play firework
					effect = FireworkEffect.builder().with(FireworkEffect.Type.STAR).withColor(Color.WHITE).withFade(Color.BLACK).build();
					try {
						fplayer.playFirework(player.getWorld(), player.getLocation(), effect); 
					} catch (Exception ex) { ex.printStackTrace(); }

				}
			}	        
		}
		//form of ending for when they are using teams
		else {
			//if the red team has no players and blue team is not empty, blue team is winner
			if (SSArenaHandler.getInstance().redTeam.get(arenaName).isEmpty() && !SSArenaHandler.getInstance().blueTeam.get(arenaName).isEmpty()) {
				// A team wins only when the other team is empty and it is not. If both or neither
				// are empty, winner stays null and no player is collected here.
				winner = "Blue";
				effect = FireworkEffect.builder().with(FireworkEffect.Type.STAR).withColor(Color.BLUE).withFade(Color.WHITE).build();
				//loop through each player and add them to 'players'
				for (String name : SSArenaHandler.getInstance().blueTeam.get(arenaName)) {
					//if something went wrong with the team and the player was null, we need to return to prevent the errors
					if (Bukkit.getServer().getPlayer(name) == null) return;
					final Player player = Bukkit.getServer().getPlayer(name);	           
					//play fireworks
					try {
						fplayer.playFirework(player.getWorld(), player.getLocation(), effect); 
					} catch (Exception ex) { ex.printStackTrace(); }
	        		//add player to 'players'
					players.add(player.getName());
				}	           	       
			} 
			//if the blue team has no players and red team is not empty, red team is winner
			else if (SSArenaHandler.getInstance().blueTeam.get(arenaName).isEmpty() && !SSArenaHandler.getInstance().redTeam.get(arenaName).isEmpty()) {
				winner = "Red";
				effect = FireworkEffect.builder().with(FireworkEffect.Type.STAR).withColor(Color.RED).withFade(Color.WHITE).build();
				//loop through each player and add them to 'players'
				for (String playerName : SSArenaHandler.getInstance().redTeam.get(arenaName)) {
					//if something went wrong with the team and the player was null, we need to return to prevent the errors
					if (Bukkit.getServer().getPlayer(playerName) == null) return;
					final Player player = Bukkit.getServer().getPlayer(playerName);	           
					//play fireworks
					try {
						fplayer.playFirework(player.getWorld(), player.getLocation(), effect); 
					} catch (Exception ex) { ex.printStackTrace(); }
	        		//add player to 'players'
					players.add(player.getName());
				}
			}	        	    	           	      
		}	        

		//take the collected players out of the game
		for (String playerName : players) {
			// Only collected players go through leaveGame. Anyone else is dropped when the sets
			// are cleared below.
			Player player = Bukkit.getServer().getPlayer(playerName);	        
			Arena.leaveGame(player, false);
		}

		//only if settings are true will it deliver a broadcast to the server
		if (SSSettings.getInstance().getBoolean(arenaName, "announceMessages")) {
			//broadcast winner if there is one
			if (winner == null) Bukkit.getServer().broadcastMessage(SSSettings.getInstance().title+"There was no winner in the arena "+arenaName+"."); 
			else Bukkit.getServer().broadcastMessage(SSSettings.getInstance().title+SSSettings.getInstance().winBroadcast.replaceAll("<playerName>", winner).replaceAll("<arenaName>", arenaName));                
		}  

		// These sets exist once startGame has run for the arena. Sets are cleared and gameStarted
		// reset before restoreArena, which saves data itself.
		SSArenaHandler.getInstance().blueTeam.get(arenaName).clear();
		SSArenaHandler.getInstance().redTeam.get(arenaName).clear();
		SSArenaHandler.getInstance().gameStarted.put(arenaName, false);	
		SSArenaHandler.getInstance().arenas.get(arenaName).clear();
		SSArenaHandler.getInstance().restoreArena(arenaName);
		SSData.getInstance().saveData(false); 
	}

	//checks everything required to see if a game can start or not
	public void tryStart(String arenaName) {
		//'min' = minimum amount of players (or team sizes) for the arena to start
		//'redTeam', 'blueTeam' = number of players on each team
		//'current' = number of people in an arena
		//'teams' = whether or not the arena uses teams or not
		//'useReady' = whether or not the arena uses ready or not
		//'teamBalance' = whether or not the arena is set to require the teams to be balanced in order to start (only if using teams), if false, teams can equal to any number to start
		//'ready' = number of players ready
		//'noTeam' = number of players that are not on a blue or red team
		//'notReady' = number of players not ready
		if (!SSArenaHandler.getInstance().redTeam.containsKey(arenaName)) SSArenaHandler.getInstance().redTeam.put(arenaName, new HashSet<String>());
		if (!SSArenaHandler.getInstance().blueTeam.containsKey(arenaName)) SSArenaHandler.getInstance().blueTeam.put(arenaName, new HashSet<String>());
		if (!SSArenaHandler.getInstance().ready.containsKey(arenaName)) SSArenaHandler.getInstance().ready.put(arenaName, new HashSet<String>());
		final int min = SSSettings.getInstance().getInteger(arenaName, "minimumPlayers");
		final int redTeam = SSArenaHandler.getInstance().redTeam.get(arenaName).size();
		final int blueTeam = SSArenaHandler.getInstance().blueTeam.get(arenaName).size();
		final int current = SSArenaHandler.getInstance().arenas.get(arenaName).size();	
		final boolean teams = SSSettings.getInstance().getBoolean(arenaName, "teams");
		final boolean useReady = SSSettings.getInstance().getBoolean(arenaName, "useReady");
		final boolean teamBalance = SSSettings.getInstance().getBoolean(arenaName, "teamBalanceToStart");	
		final int ready = SSArenaHandler.getInstance().ready.get(arenaName).size();
		int noTeam = 0;
		int notReady = 0;

		//check if there is any players in the arena that have not readied up yet
		if (useReady) {
			for (String name : SSArenaHandler.getInstance().arenas.get(arenaName)) {        	        	         
				// Names are looked up as online players, so every member must be online here.
				final Player p = Bukkit.getServer().getPlayer(name);
				if (!SSArenaHandler.getInstance().ready.get(arenaName).contains(p.getName())) notReady++;
			}		
		} 

		//check if there is any players in the arena that are not on a team
		if (teams) {
			for (String name : SSArenaHandler.getInstance().arenas.get(arenaName)) {        	        	         
				final Player p = Bukkit.getServer().getPlayer(name);
				// isOnRed and isOnBlue search all arenas, so a team in another arena also counts
				// as having a team.
				if ((!SSArenaHandler.getInstance().isOnRed(p) && !SSArenaHandler.getInstance().isOnBlue(p))) noTeam++;
			}		
		}        	

		//start conditions #1 (this confirms it is normal mode, min requirements is met)
		if (!useReady && !teams && current >= min) startGame(arenaName); 
		//start conditions #2 (this confirms it is normal mode, min ready requirements is met, 0 players not ready)         
		else if (useReady && !teams && ready >= min && notReady==0 && !SSArenaHandler.getInstance().ready.get(arenaName).isEmpty()) startGame(arenaName);  
		//start conditions #3 (this confirms it is team mode, min requirements is met)         	         	
		else if (teams && ((redTeam+blueTeam) >= min) && (noTeam==0) && (!SSArenaHandler.getInstance().blueTeam.get(arenaName).isEmpty() && !SSArenaHandler.getInstance().redTeam.get(arenaName).isEmpty())) {
			//check if team balance settings are on or not
			if (!useReady) {
				// With balance on, the team sizes may differ by at most one: 3 against 2 starts, 4
				// against 2 does not.
				if (!teamBalance) startGame(arenaName);			
				else if (((redTeam-blueTeam) < 2 && (redTeam-blueTeam) >= 0) || ((blueTeam-redTeam) < 2 && (blueTeam-redTeam) >= 0)) startGame(arenaName);		
			}
			else if (ready >= min && (notReady==0) && (!SSArenaHandler.getInstance().ready.get(arenaName).isEmpty())) {
				//check if team balance settings are on or not     	         		
				if (!teamBalance) startGame(arenaName);			
				else if (((redTeam-blueTeam) < 2 && (redTeam-blueTeam) >= 0) || ((blueTeam-redTeam) < 2 && (blueTeam-redTeam) >= 0)) startGame(arenaName);		
			}
		}   
	}

}
