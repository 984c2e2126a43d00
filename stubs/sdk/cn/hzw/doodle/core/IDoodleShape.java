// Stand-in for Doodle: the shape a stroke draws.
package cn.hzw.doodle.core;

public interface IDoodleShape {
}
