/*
 * Returns the fd number but, unlike Android's detachFd, leaves it owned by the
 * ParcelFileDescriptor.
 */
package device;

import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowParcelFileDescriptor;

/**
 * Stand-in for the device's ParcelFileDescriptor.detachFd, which under Robolectric needs Android's
 * libcore: it hands back the descriptor's real number, as on a device.
 */
@Implements(ParcelFileDescriptor.class)
public class ShadowDetachableParcelFileDescriptor extends ShadowParcelFileDescriptor
{
    @Implementation
    protected int detachFd()
    {
        return getFd();
    }
}
