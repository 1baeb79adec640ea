package com.jalvedex;

public final class R
{
}
