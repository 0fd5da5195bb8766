// Stand-in for the renamed library base activity of MainActivity, HelpActivity and
// SettingsActivity: it adds nothing to host.HostContext.
package e;

import host.HostContext;

public class k_2 extends HostContext {}
