// Library internal that only RunnableTask kind 4 uses, declared as far as it does.
package app.callbacks;

import app.emojidata.EmojiMetadata;

/**
 * Reports how a load ended: onLoaded with the EmojiMetadata, or onFailed with the Throwable.
 */
public interface LoadCallback {
    void onLoaded(EmojiMetadata metadata);

    void onFailed(Throwable failure);
}
