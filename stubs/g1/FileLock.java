// Stand-in for Firebase's cross-process lock: an exclusive lock on a named file in the context's
// files dir.
package g1;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class FileLock {
    public final FileChannel channel;
    public final java.nio.channels.FileLock lock;

    public FileLock(FileChannel channel, java.nio.channels.FileLock lock) {
        this.channel = channel;
        this.lock = lock;
    }

    /**
     * Blocks until the lock on the file name in the files dir is held; null when the file can't
     * be opened or locked.
     */
    public static FileLock acquire(Context context, String name) {
        try {
            FileChannel channel = new RandomAccessFile(new File(context.getFilesDir(), name), "rw").getChannel();
            try {
                return new FileLock(channel, channel.lock());
            } catch (IOException e) {
                channel.close();
                throw e;
            }
        } catch (IOException e) {
            Log.e("FileLock", "Cannot lock " + name, e);
            return null;
        }
    }

    public void release() {
        try {
            lock.release();
            channel.close();
        } catch (IOException e) {
            Log.e("FileLock", "Cannot release the lock", e);
        }
    }
}
