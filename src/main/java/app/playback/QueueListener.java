/*
 * Listener on the service's ExoPlayer that keeps the queue going. When playback reaches the last
 * item of a queue of three or more, it shuffles the earlier items and applies the new order as a
 * series of moveMediaItem calls. Playback errors skip ahead, with the failure streak kept in
 * MusicService.errorCount. A start of playback resets that count.
 */
package app.playback;

import eu.belvelia.app.player.MusicService;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.Random;
import kotlin.ranges.IntRange;

public final class QueueListener implements Player.Listener {

    /**
     * Owner of the errorCount field that onPlayerError increments and onIsPlayingChanged resets.
     */
    public final MusicService service;

    public final ExoPlayer player;

    public QueueListener(MusicService service, ExoPlayer player) {
        this.service = service;
        this.player = player;
    }

    // When the last queue item starts, shuffle all earlier items and move them in place.
    @Override // androidx.media3.common.Player.Listener
    public final void onMediaItemTransition(MediaItem item, int value) {
        // Queues of one or two items are never reshuffled.
        int count = this.player.getMediaItemCount();
        if (count > 2) {
            ExoPlayer queuePlayer = this.player;
            // Runs only when the item now playing is the final one, so the earlier items can be
            // rearranged ahead of the next pass.
            if (queuePlayer.getCurrentMediaItemIndex() == count - 1) {
                int lastIndex = count - 1;
                // Media IDs of every item in queue order, with the last one included; these IDs
                // are what get compared when the moves are worked out.
                ArrayList ids = new ArrayList(CollectionsKt.collectionSizeOrDefault(new IntRange(0, lastIndex), 10));
                IntIterator it = new IntRange(0, lastIndex).iterator();
                while (it.hasNext()) {
                    int index = it.nextInt();
                    queuePlayer.getClass();
                    ids.add(queuePlayer.getMediaItemAt(index).mediaId);
                }
                Intrinsics.checkNotNullParameter(Random.Default, "rnd");
                List order = CollectionsKt.toMutableList(ids);
                // Always true here because count > 2. The first size-1 IDs become the head to
                // shuffle, and the last ID stays fixed at the end.
                if (ids.size() > 2) {
                    int headSize = order.size() - 1;
                    if (headSize < 0) {
                        headSize = 0;
                    }
                    if (headSize < 0) {
                        throw new IllegalArgumentException("Requested element count " + headSize + " is less than zero.");
                    }
                    // Takes the first headSize IDs. With headSize = size-1 >= 2, the else branch
                    // runs; for example, [a,b,c,d] gives head [a,b,c].
                    List head = CollectionsKt.emptyList();
                    if (headSize != 0) {
                        if (headSize >= order.size()) {
                            head = CollectionsKt.toList(order);
                        } else if (headSize == 1) {
                            if (!order.isEmpty()) {
                                head = CollectionsKt.listOf(order.get(0));
                            } else {
                                throw new NoSuchElementException("List is empty.");
                            }
                        } else {
                            ArrayList taken = new ArrayList(headSize);
                            Iterator it2 = order.iterator();
                            int takenCount = 0;
                            while (true) {
                                if (!it2.hasNext()) {
                                    break;
                                }
                                taken.add(it2.next());
                                takenCount++;
                                if (takenCount == headSize) {
                                    break;
                                }
                            }
                            int takenSize = taken.size();
                            if (takenSize != 0) {
                                head = takenSize != 1 ? taken : CollectionsKt.listOf(taken.get(0));
                            }
                        }
                    }
                    List shuffledHead = CollectionsKt.toMutableList(head);
                    // Starts at the head's last index; for a three-item head that is 2.
                    int swapIndex = CollectionsKt.getLastIndex(shuffledHead);
                    // Fisher–Yates style: each position from the end down to 1 is swapped with one
                    // drawn from nextInt(swapIndex + 1).
                    while (swapIndex > 0) {
                        // nextInt(bound) returns a value from 0 to bound-1, so other lies in [0,
                        // swapIndex] and may equal swapIndex, which leaves that slot unchanged.
                        int other = Random.Default.nextInt(swapIndex + 1);
                        // List.set returns the old value, so this one line swaps positions other
                        // and swapIndex.
                        shuffledHead.set(other, shuffledHead.set(swapIndex, shuffledHead.get(other)));
                        swapIndex--;
                    }
                    // The current last item is appended after the shuffled head. With distinct
                    // IDs, the playing item never moves, since every move below uses indexes
                    // before it.
                    Object lastId = CollectionsKt.last(order);
                    ArrayList reordered = new ArrayList(shuffledHead.size() + 1);
                    reordered.addAll(shuffledHead);
                    reordered.add(lastId);
                    order = reordered;
                }
                // order is the head plus one, so its size matches ids; the check guards the move
                // computation below.
                if (order.size() != ids.size()) {
                    throw new IllegalArgumentException("size mismatch");
                }
                // Working copy that mirrors the player's queue as the moves are applied, so each
                // recorded index is valid at the moment its move runs.
                List current = CollectionsKt.toMutableList(ids);
                ArrayList moves = new ArrayList();
                int size = order.size();
                // Selection-style pass: at each target slot, if the wrong ID is there, the wanted
                // ID is found later in the list and pulled forward.
                for (int target = 0; target < size; target++) {
                    if (!Intrinsics.areEqual(current.get(target), order.get(target))) {
                        int currentSize = current.size();
                        // Slots before target already match order, so the search starts after it.
                        int from = target + 1;
                        while (true) {
                            if (from >= currentSize) {
                                from = -1;
                                break;
                            }
                            if (Intrinsics.areEqual(current.get(from), order.get(target))) {
                                break;
                            }
                            from++;
                        }
                        if (from < 0) {
                            throw new IllegalArgumentException("element missing: " + order.get(target));
                        }
                        // Remove-then-insert has the same shifting effect as moveMediaItem. For
                        // example, [a,b,c,d] with order [c,a,b,d] records (2,0) and becomes
                        // [c,a,b,d], and no other slot differs.
                        current.add(target, current.remove(from));
                        moves.add(new Pair(Integer.valueOf(from), Integer.valueOf(target)));
                    }
                }
                Iterator it3 = moves.iterator();
                while (it3.hasNext()) {
                    Pair move = (Pair) it3.next();
                    // Moves are replayed in recorded order because each pair's indexes assume that
                    // the earlier moves have already run.
                    this.player.moveMediaItem(((Number) move.getFirst()).intValue(), ((Number) move.getSecond()).intValue());
                }
            }
        }
    }

    @Override // androidx.media3.common.Player.Listener
    public final void onIsPlayingChanged(boolean playing) {
        // Only a transition to playing resets the count; pausing leaves it as it is.
        if (playing) {
            // A successful start clears the failure streak used by onPlayerError.
            this.service.errorCount = 0;
        }
    }

    // Skips to the next item on error unless every item has already failed.
    @Override // androidx.media3.common.Player.Listener
    public final void onPlayerError(PlaybackException error) {
        Intrinsics.checkNotNullParameter(error, "error");
        MusicService musicService = this.service;
        // The streak grows on each error until a successful start resets it.
        musicService.errorCount++;
        ExoPlayer queuePlayer = this.player;
        // Skips only while the streak is below the item count. For example, with 3 items the first
        // and second consecutive errors skip ahead, and the third leaves the player stopped; a
        // single-item queue never skips.
        if (queuePlayer.getMediaItemCount() > 1 && musicService.errorCount < queuePlayer.getMediaItemCount()) {
            queuePlayer.seekToNextMediaItem();
            // Prepared again after the skip, since an error leaves the player needing preparation
            // before it can play.
            queuePlayer.prepare();
            queuePlayer.play();
        }
    }
}
