package com.game.stickman.survival;

/**
 * Value type of ParticlyActivity.mTeleports; nothing creates or reads one yet.
 */
public class Teleporter {
}
