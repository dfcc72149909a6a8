// Stand-in for an obfuscated library name: g.r.x_2 is androidx.lifecycle.ViewModel.
package g.r;

import androidx.lifecycle.ViewModel;

public class x_2 extends ViewModel {
}
