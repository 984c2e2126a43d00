// Stand-in for Doodle: the kind of pen.
package cn.hzw.doodle.core;

public interface IDoodlePen {
}
