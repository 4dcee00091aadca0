/*
 * Holds one process-wide list of looping players together with their volume, id and playing flag.
 * getInstance creates the single manager on first use and returns it afterwards; add and
 * release-all lock the list, and callers fetch an entry by list position to start or pause it.
 */
package com.meldaria.relaxmelodies.audio;

import java.util.ArrayList;

public class AudioPlayerManager  {
    private static AudioPlayerManager instance = null;
    public ArrayList<PlayerEntry> players = new ArrayList<PlayerEntry>();

    private AudioPlayerManager() {}

    public static AudioPlayerManager getInstance() {
        // Created on the first call; every later call returns the same object.
        if ( instance == null ) {
            instance = new AudioPlayerManager();
        }
        return instance;
    }

    public void releaseAll() {
        // Adding and releasing both lock the list, so a release cannot interleave with an add on
        // another thread.
        synchronized(players) {
            for ( int i = 0; i < players.size(); i++ ) {
                LoopedPlayer player = players.get(i).player;
                if ( player != null ) {
                    player.release();
                }
            }
            // Entries are removed right after their players are released, so the list never keeps
            // released players.
            players.clear();
        }
    }

    public void addPlayer(LoopedPlayer p, int volume, int id, boolean isPlaying) {
        synchronized(players) {
            players.add(new PlayerEntry(this, p, volume, id, isPlaying));
        }
    }

    public PlayerEntry getPlayer(int id) {
        // Looks up by list position, not by the id field; indices at or past the size give null.
        if(id < players.size()) {
            return players.get(id);
        }
        return null;
    }

    public class PlayerEntry {
        public LoopedPlayer player;
        public int volume;
        public int id;
        public boolean playing;
        final AudioPlayerManager owner;

        protected PlayerEntry(AudioPlayerManager owner, LoopedPlayer p, int v, int id, boolean isPlaying) {
            this.owner = owner;
            this.player = p;
            this.volume = v;
            this.id = id;
            this.playing = isPlaying;
        }

        /**
         * Updates the flag only after the player call, which needs a non-null player.
         */
        public void pause() {
            player.pause();
            playing = false;
        }

        public void play() {
            player.start();
            playing = true;
        }
    }

}
