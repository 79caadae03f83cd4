stand-in game script
