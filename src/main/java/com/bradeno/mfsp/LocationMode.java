package com.bradeno.mfsp;

enum LocationMode
{
  LOC, COMPASS, FOLLOW;
}
