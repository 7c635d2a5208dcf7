/** The app draws real pixels (filters, brightness, the snapshot on save): run it in native graphics. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package photoeditor.rainphotoeditornew;

import org.robolectric.annotation.GraphicsMode;
