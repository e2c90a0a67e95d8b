/*
 * Loads six MIDI players from bundled resources into static fields when constructed, bringing each
 * to the prefetched state at full volume, with only the title player set to loop without end.
 * playSound maps a byte code to a player (0 title, 1 throw, 2 fall, 3 respawn, 4 catch, 6 jet
 * pack) and starts it; each effect player starts only if none of the other four effect players is
 * in the STARTED state, while the title player is never checked and plays under them. stopSound
 * stops the player for the same code. Both methods catch and print any Exception, so a failed call
 * only leaves a message.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public final class SoundPlayer {

    // Music ...
    public static Player titleMusic;
    /**
     * Players are static, so every SoundPlayer instance shares them and a later constructor call
     * replaces the ones an earlier call created.
     */
    public static Player throwMusic;
    public static Player fallMusic;
    public static Player respawnMusic;
    public static Player catchMusic;
    public static Player jetPackMusic;
    
    // Reference to the main MonkeyBros class for a reference to the canvas, etc.
    public MonkeyBros game;

    // The construct
    public SoundPlayer(MonkeyBros game) {

        // The game reference is read only when a catch sound is requested, to set its
        // catchSoundPlayed flag.
        this.game = game;

        // Any exception here ends loading: that player and every one after it stay unassigned, and
        // the catch reports it. playSound and stopSound catch Exception, so calls on an
        // unassigned player are absorbed there.
        try {
            // One stream variable is reused for each resource in turn; each is handed directly to
            // Manager.createPlayer.
            InputStream is;            
            // Music
            // The title music midi file is installed first 
            is = getClass().getResourceAsStream("/title.mid");
            titleMusic = Manager.createPlayer(is, "audio/midi");            
            // A loop count of -1 repeats the title without end until stopSound(0); the effect
            // players keep the default single play.
            titleMusic.setLoopCount(-1);
            // realize followed by prefetch moves the player to the PREFETCHED state now, so
            // start() later has less setup to do; stopSound tests for this state.
            titleMusic.realize();
            titleMusic.prefetch();    
            VolumeControl v = (VolumeControl)titleMusic.getControl("VolumeControl");
            // VolumeControl levels run from 0 to 100, so every player is set to the maximum.
            v.setLevel(100);              
            // install the rest of the sound files  
            is = getClass().getResourceAsStream("/Throw_Monkey.mid");
            throwMusic = Manager.createPlayer(is, "audio/midi");
            throwMusic.realize();
            throwMusic.prefetch();    
            v = (VolumeControl)throwMusic.getControl("VolumeControl");
            v.setLevel(100);                
            is = getClass().getResourceAsStream("/Monkey_fall.mid");            
            fallMusic = Manager.createPlayer(is, "audio/midi");
            fallMusic.realize();
            fallMusic.prefetch();  
            v = (VolumeControl)fallMusic.getControl("VolumeControl");
            v.setLevel(100);                             
            is = getClass().getResourceAsStream("/respawn.mid");            
            respawnMusic = Manager.createPlayer(is, "audio/midi");
            respawnMusic.realize();
            respawnMusic.prefetch(); 
            v = (VolumeControl)respawnMusic.getControl("VolumeControl");
            v.setLevel(100);            
            is = getClass().getResourceAsStream("/Monkey_catch.mid");            
            catchMusic = Manager.createPlayer(is, "audio/midi");
            catchMusic.realize();
            catchMusic.prefetch(); 
            v = (VolumeControl)catchMusic.getControl("VolumeControl");
            v.setLevel(100);                
            is = getClass().getResourceAsStream("/jet_pack.mid");            
            jetPackMusic = Manager.createPlayer(is, "audio/midi");
            jetPackMusic.realize();
            jetPackMusic.prefetch(); 
            v = (VolumeControl)jetPackMusic.getControl("VolumeControl");
            v.setLevel(100);                            
        }
        catch (Exception e) {
            System.out.println("Error loading sounds " + e);
        }

    }

    /**
     * Plays an individual sound
     *
     * @param type
     * The sound to play
     */
    public final void playSound(byte type) {
        try {
            // flag becomes 1 when another effect is sounding; the request is then dropped, not
            // queued, and a new call is needed once that effect ends.
            int flag=0;
            System.out.println("In play"+type); 
            switch (type) {
                case 0: // title
                    // The title starts without any check, so a looping title and one effect can
                    // play at the same time.
                    titleMusic.start();
                     break;
                case 1: // throw
                    // The requested player is left out of its own check, so a throw request while
                    // throw is already sounding still reaches start(). Example: fall STARTED,
                    // throw requested, flag 1, nothing plays.
                    if((respawnMusic.getState() == Player.STARTED) ||
                        (catchMusic.getState() == Player.STARTED) ||
                        (fallMusic.getState() == Player.STARTED) ||
                        (jetPackMusic.getState() == Player.STARTED)){
                        flag=1;
                        }
                    else
                        flag=0;
                    if(flag==0)
                       throwMusic.start();
                    break;
               case 2: // fall
                   if(respawnMusic.getState() == Player.STARTED ||
                            catchMusic.getState() == Player.STARTED ||
                            throwMusic.getState() == Player.STARTED ||
                            jetPackMusic.getState() == Player.STARTED)
                      flag=1;
                   else
                      flag=0;
                   if(flag==0)
                      fallMusic.start();
                   break;      
               case 3: // respawn
                   if(throwMusic.getState() == Player.STARTED ||
                           catchMusic.getState() == Player.STARTED ||
                           fallMusic.getState() == Player.STARTED ||
                           jetPackMusic.getState() == Player.STARTED)
                       flag=1;
                   else
                       flag=0;
                   if(flag==0)
                       respawnMusic.start();
                   break;  
                // Code 6 sits before 4 only in text order; the switch picks by value, and code 5
                // reaches default.
                case 6: // jet pack
                       if(throwMusic.getState() == Player.STARTED ||
                           catchMusic.getState() == Player.STARTED ||
                           fallMusic.getState() == Player.STARTED ||
                           respawnMusic.getState() == Player.STARTED)
                       flag=1;
                   else
                       flag=0;
                   if(flag==0)
                      jetPackMusic.start();
                    break; 
                case 4: // catch
                       if(respawnMusic.getState() == Player.STARTED ||
                           throwMusic.getState() == Player.STARTED ||
                           fallMusic.getState() == Player.STARTED ||
                           jetPackMusic.getState() == Player.STARTED)
                          flag=1;
                       else
                          flag=0;
                       if(flag==0)
                         catchMusic.start();
                       // catchSoundPlayed is set on every catch request, whether or not the sound
                       // actually started.
                       game.catchSoundPlayed = true;
                    break;    
                // Any code other than 0, 1, 2, 3, 4 or 6 is ignored, after the log line above has
                // already printed it.
                default:
                    break;
            }

        }
        catch (Exception e) {
        	// The message is the only trace of a failure; playSound returns normally either way.
        	System.out.println("Cannot Play Sound of type " + type + " Exception is "+e);
        }
    }

    
    /**
     * Stops a sound
     */
    public final void stopSound(byte type) {
        try {
            switch (type) {
               
                case 0: // title
                   // stop() pauses at the current media time rather than rewinding, so a stopped
                   // sound resumes where it left off on the next start.
                   if(titleMusic.getState() == Player.STARTED ||
                           titleMusic.getState() == Player.PREFETCHED)
                       titleMusic.stop();
                    break;
                case 1: // throw
                    if(throwMusic.getState() == Player.STARTED ||
                       throwMusic.getState() == Player.PREFETCHED)
                       throwMusic.stop();
                    break;
                case 2: // fall
                    if(fallMusic.getState() == Player.STARTED ||
                       fallMusic.getState() == Player.PREFETCHED)
                      fallMusic.stop();
                    break;
                case 3: // respawn
                    if(respawnMusic.getState() == Player.STARTED ||
                       respawnMusic.getState() == Player.PREFETCHED)
                     respawnMusic.stop();
                    break;
                case 6: // jet pack
                    if(jetPackMusic.getState() == Player.STARTED ||
                       jetPackMusic.getState() == Player.PREFETCHED)
                     jetPackMusic.stop();
                    break;
                case 4: // catch
                    if(catchMusic.getState() == Player.STARTED ||
                       catchMusic.getState() == Player.PREFETCHED)
                       catchMusic.stop();
                    break;    
                // Codes outside 0 to 4 and 6 leave every player untouched.
                default:
                    break;
            }
        }
        catch (Exception e) {
         	System.out.println("Cannot Stop Sound of type " + type + " Exception is "+e);
        }
    }

}
