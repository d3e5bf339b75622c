/*
 * Listens for Votifier vote events, keeps a running vote total under the config key totalvotes,
 * and rewards a voter who is online with items, potions, a console command, experience levels and,
 * when an economy provider was found through Vault, money. Every vote, online or not, is announced
 * to the server and its username is appended as one line to voters.yml. onEnable must run first:
 * it registers the listeners, writes the default config, creates the voters file and hooks the
 * economy. Player-facing texts come from the config, with & used as the colour prefix.
 */
package bribeno;

import com.vexsoftware.votifier.model.Vote;
import com.vexsoftware.votifier.model.VotifierEvent;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Sound;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

public class VoteForReward extends JavaPlugin implements Listener {
FileConfiguration config;
/**
 * cfile points at config.yml and vfile at voters.yml, both under the plugin's data folder and both
 * set in onEnable; the vote handler appends to vfile.
 */
File cfile, vfile;
ArrayList<String> Queue = new ArrayList<String>();
/**
 * Stays null when setupEconomy fails, and onPlayerVote checks it before depositing, so money
 * rewards are skipped without Vault.
 */
public Economy econ = null;
private static final Logger log = Logger.getLogger("Minecraft");
    
    /**
     * Returns true only when the Vault plugin is loaded and a service provider is registered for
     * Economy; it sets econ as a side effect.
     */
    private boolean setupEconomy() {
        if (getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        econ = rsp.getProvider();
        return econ != null;
    }
    
    @EventHandler
    public void onPlayerJoinEvent(PlayerJoinEvent event){
		 // Turn & into colour codes; a doubled && ends up as a literal &
		 String joinmessage = getConfig().getString("joinmessage").replaceAll("&", "§").replaceAll("§§", "&");
    	event.getPlayer().sendMessage(joinmessage);
    	
    }
    
	@EventHandler
	public void onPlayerVote(VotifierEvent vote) {
		// getTotalPlayerVotes defaults to 0, so the first vote ever stores 1; saving at once keeps
		// the count across restarts.
		int votes = getTotalPlayerVotes();
		votes++;
		getConfig().set("totalvotes", votes);
		this.saveConfig();	
		final Vote v = vote.getVote();
    	// getPlayerExact needs the exact username and gives null for an offline voter, which
    	// selects the broadcast-only branch below.
    	final Player p = Bukkit.getServer().getPlayerExact(v.getUsername());
		if (p != null) {
		String broadcastmessage = getConfig().getString("broadcastmessage").replaceAll("&", "§").replaceAll("§§", "&");
	    // The first %s takes the username and the second the voting service name, so a message "%s
	    // voted on %s" prints both in that order.
	    Bukkit.broadcastMessage(String.format(broadcastmessage, v.getUsername(), v.getServiceName()));	 	 
	    // Each of the six reward slots pairs a numeric item id with an amount read from itemidN
	    // and itemamountN.
	    p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid1"), getConfig().getInt("itemamount1")));
	    p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid2"), getConfig().getInt("itemamount2")));
	    p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid3"), getConfig().getInt("itemamount3")));
	    p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid4"), getConfig().getInt("itemamount4")));
	    p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid5"), getConfig().getInt("itemamount5")));
	    p.getInventory().addItem(new ItemStack(getConfig().getInt("itemid6"), getConfig().getInt("itemamount6")));
	    // Potions also take a data value from potionmetaN, cast to byte as the ItemStack
	    // constructor expects.
	    p.getInventory().addItem(new ItemStack(getConfig().getInt("potion1"), getConfig().getInt("potionamount1"), (byte) getConfig().getInt("potionmeta1")));
	    p.getInventory().addItem(new ItemStack(getConfig().getInt("potion2"), getConfig().getInt("potionamount2"), (byte) getConfig().getInt("potionmeta2")));
	    // Runs as the console, with %s in the configured command replaced by the voter's name.
	    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), String.format(getConfig().getString("command"), p.getName()));
		p.giveExpLevels(getConfig().getInt("explevel"));
	    if (econ != null) econ.depositPlayer(p.getName(), getConfig().getInt("money"));
		// Every online player hears the sound, played at the voter's location.
		for (Player pl : Bukkit.getOnlinePlayers()){
	    pl.playSound(p.getLocation(), Sound.ITEM_PICKUP, 1000000F, 1F);   
	    }
	try {
	    // FileWriter in append mode keeps earlier entries, so the file grows by one name per vote.
	    BufferedWriter writer = new BufferedWriter(new FileWriter(vfile, true));
	    writer.append(v.getUsername());
	    writer.newLine();
	    writer.flush();
	    writer.close();

	    } catch (Exception e) {
	        // A write failure is only logged; the rewards given above are kept.
	        Logger log = Logger.getLogger("Minecraft");
	        log.info("The error was:");
	        e.printStackTrace();
	    }
		}else{
		// An offline voter gets no items or money, only this broadcast and the entry in the voters
		// file.
		String offlinemessage = getConfig().getString("offlinemessage").replaceAll("&", "§").replaceAll("§§", "&");
		Bukkit.broadcastMessage(String.format(offlinemessage, v.getUsername(), v.getServiceName()));
		 try {
			    BufferedWriter writer = new BufferedWriter(new FileWriter(vfile, true));
			    writer.append(v.getUsername());
			    writer.newLine();
			    writer.flush();
			    writer.close();

			    } catch (Exception e) {
			        Logger log = Logger.getLogger("Minecraft");
			        log.info("The error was:");
			        		e.printStackTrace();
			    }

		}
	}
	
	
	public void onEnable(){
		getServer().getPluginManager().registerEvents(this, this);
		getLogger().info("the plugin is enabled!");
	    config = getConfig();
	    // saveDefaultConfig writes the bundled config.yml only when none exists yet, so an edited
	    // config is kept.
	    saveDefaultConfig();
	    cfile = new File(getDataFolder(), "config.yml");
	    vfile = new File(getDataFolder(), "voters.yml");
	    // The voters file is created only when missing, so names from earlier runs are kept.
	    if(!vfile.exists()){
	    	try{
	    		vfile.createNewFile();
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
        if (setupEconomy() ) {
            log.info("Found Vault! Hooking in for economy!");
        } 
	}
	public void onDisable(){
		getLogger().info("the plugin is disabled!");
	}
	 
	
	
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
	// Rereads config.yml from disk; the vote total was saved on each vote, so reloading does not
	// lose counts.
	if(cmd.getName().equalsIgnoreCase("rvreload")) {
		this.reloadConfig();
				   String reloadmessage = getConfig().getString("reloadmessage").replaceAll("&", "§").replaceAll("§§", "&");
	   sender.sendMessage(reloadmessage);
	   return true;
	} else if(cmd.getName().equalsIgnoreCase("rewardvoting")) {
	// Without a subcommand the usage list is shown.
	if (args.length == 0) {
    sender.sendMessage(ChatColor.GOLD + "[RewardVoting args] ");
	sender.sendMessage(ChatColor.WHITE + "Info, Freediamonds, Votes");
	return true;
	}	
	// Subcommands match case-insensitively, and any further arguments are ignored.
	if (args[0].equalsIgnoreCase("freediamonds")) {
		String freediamonds = getConfig().getString("freediamonds").replaceAll("&", "§").replaceAll("§§", "&");
		sender.sendMessage(freediamonds);	
	return true;
	
	} else if (args[0].equalsIgnoreCase("info")) {
   	sender.sendMessage(ChatColor.GOLD + "[RewardVoting Info] ");
   	sender.sendMessage(ChatColor.BOLD + "Name: " + ChatColor.RESET + "RewardVoting");
	sender.sendMessage(ChatColor.BOLD + "Author: " + ChatColor.RESET + "PluginDev");
	sender.sendMessage(ChatColor.BOLD + "Version: " + ChatColor.RESET + "5.8");
	sender.sendMessage(ChatColor.BOLD + "Support: " + ChatColor.RESET + "support@mail.example");
	sender.sendMessage(ChatColor.BOLD + "Description: " + ChatColor.RESET + "An advanced votifier listener");
	return true;
	
	} else if (args[0].equalsIgnoreCase("Votes")) {
    sender.sendMessage(ChatColor.GOLD + "[Total votes]");
    sender.sendMessage("" + getConfig().getInt("totalvotes") + " Votes");
     return true;

	} 
 	// An unknown subcommand also shows the usage list and returns true, so Bukkit prints no usage
 	// text of its own.
 	sender.sendMessage(ChatColor.GOLD + "[RewardVoting args] ");
 	sender.sendMessage(ChatColor.WHITE + "Info, Freediamonds, Votes");
 	return true;
    } else if(cmd.getName().equalsIgnoreCase("vote")) {
    // Prints a header with the configured votename, followed by the nine configured vote site
    // lines.
    sender.sendMessage(ChatColor.BLACK + "[" + ChatColor.GOLD + ChatColor.BOLD + getConfig().getString("votename") + ChatColor.RESET + ChatColor.BLACK + "] " + ChatColor.WHITE + ChatColor.BOLD +  "vote links:");
    sender.sendMessage(getConfig().getString("votesite1"));
    sender.sendMessage(getConfig().getString("votesite2"));
    sender.sendMessage(getConfig().getString("votesite3"));
    sender.sendMessage(getConfig().getString("votesite4"));
    sender.sendMessage(getConfig().getString("votesite5"));
    sender.sendMessage(getConfig().getString("votesite6"));
    sender.sendMessage(getConfig().getString("votesite7"));
    sender.sendMessage(getConfig().getString("votesite8"));
    sender.sendMessage(getConfig().getString("votesite9"));
  return true;
    }
	// False for any other command name lets Bukkit show the usage given for it in plugin.yml.
	return false;
  }
	/**
	 * Reads the stored total, or 0 when the key is not set.
	 */
	public int getTotalPlayerVotes(){
		return getConfig().getInt("totalvotes", 0);
	}
}
