package com.ironsource;

/** Stand-in for an ironSource SDK object holding a flag a posted step raises (ad services are not rebuilt). */
public class kc {

    public boolean f;
}
