// Stand-in for an obfuscated library name: androidx.core.app.A is
// NotificationCompat.DecoratedCustomViewStyle.
package androidx.core.app;

public class A extends NotificationCompat.DecoratedCustomViewStyle {
}
