// Stand-in for the Bukkit API's Statistic: only the statistic the plug-in sets.
package org.bukkit;

public enum Statistic {
    TIME_SINCE_REST
}
